/*
 * Supplies the linear dynamic layout resource to the base fragment, which inflates it in
 * onCreateView.
 */
package com.tuya.dynamic.dynamicstyle.base;

import com.tuya.dynamic.dynamicstyle.R;

/**
 * 以LinearLayout作为容器的基类fragment
 */
public class LinearDynamicFragment extends BaseDynamicFragment {

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_linear;
    }
}

/*
 * Dynamic activity whose page is built in the linear layout resource.
 */
package com.tuya.dynamic.dynamicstyle.base;

import com.tuya.dynamic.dynamicstyle.R;

public class LinearDynamicActivity extends BaseDynamicActivity {
    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_linear;
    }
}

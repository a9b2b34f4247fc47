/*
 * Dynamic activity whose page is built in the scroll layout resource.
 */
package com.tuya.dynamic.dynamicstyle.base;

import com.tuya.dynamic.dynamicstyle.R;

public class ScrollDynamicActivity  extends BaseDynamicActivity{
    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_scroll;
    }
}

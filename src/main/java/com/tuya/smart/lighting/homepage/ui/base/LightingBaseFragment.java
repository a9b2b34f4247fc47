/*
 * Base fragment for lighting pages that adds a helper to show a clickable toolbar title, and
 * reports a fixed page name.
 */
package com.tuya.smart.lighting.homepage.ui.base;

import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;

import unnamed.HomepageResources;

public class LightingBaseFragment extends BaseFragment {

    /**
     * Finds the title view inside the inherited toolbar, so the toolbar must already be set up; a
     * null listener leaves any earlier click handler in place.
     */
    protected TextView setToolbarTitle(String title, View.OnClickListener listener) {
        TextView title_tv = mToolBar.findViewById(HomepageResources.id.toolbar_title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(title);
        if (listener != null) {
            title_tv.setOnClickListener(listener);
        }
        return title_tv;
    }

    @Override
    public String getPageName() {
        return "LightingBaseFragment";
    }
}

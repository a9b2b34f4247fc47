/*
 * Supplies the home tab to the tab framework. It builds the tab-bar item from the tab item UI
 * manager with the home title and its normal and selected icons, and returns the item's content
 * view. getFragment returns whatever LightingHomePageFragment.newInstance() yields each time it is
 * asked.
 */
package com.tuya.smart.lighting.homepage;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.homepage.ui.fragment.LightingHomePageFragment;

import unnamed.TabItemUiManager;

/**
 * The lighting home tab: the current project's areas.
 */
public class LightingHomeTabGetter extends BaseTabWidget {

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi item = TabItemUiManager.getInstance().createTabItemUi(context);
        item.setTitle(context.getString(R.string.lighting_tab_home));
        item.setIconResources(R.drawable.lighting_tab_home_normal, R.drawable.lighting_tab_home_selected);
        return item.getContentView();
    }

    @Override
    public Fragment getFragment() {
        return LightingHomePageFragment.newInstance();
    }
}

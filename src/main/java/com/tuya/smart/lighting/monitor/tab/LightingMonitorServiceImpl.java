/*
 * Supplies the monitor tab: one fragment created up front and handed out on every request, and a
 * tab view whose icons come from drawables looked up by name in the app package. When either named
 * drawable is missing, the bundled monitor icons are used instead and the title also gets the tab
 * manager's default colors.
 */
package com.tuya.smart.lighting.monitor.tab;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.ui.view.LightingMonitorFragment;

import unnamed.Logger;
import unnamed.MonitorResources;
import unnamed.TabDrawableHelper;
import unnamed.TabItemUiManager;

public class LightingMonitorServiceImpl extends AbsLightingMonitorService {

    /**
     * Created once in the constructor, so every caller shares this one fragment instance.
     */
    private Fragment monitorFragment;

    public LightingMonitorServiceImpl() {
        monitorFragment = LightingMonitorFragment.Companion.newInstance();
    }

    @Override
    public View createTabView(Context context) {
        ITabItemUi tabItemView = TabItemUiManager.getInstance().createTabItemUi(context);
        tabItemView.setTitle(context.getResources().getString(MonitorResources.string.cl_tab_monitor));
        StateListDrawable stateListDrawable = null;
        int normal_icon = getResId(context, "drawable", "tabconfig_ty_nav_monitor_normal");
        int select_icon = getResId(context, "drawable", "tabconfig_ty_nav_monitor_selected");
        // getIdentifier returns 0 for an unknown name, so both named drawables must exist for the
        // pair to be used.
        if (normal_icon != 0 && select_icon != 0) {
            stateListDrawable = TabDrawableHelper.createStateListDrawable(context, normal_icon, select_icon);
        }

        // Fall back to the bundled icons and default title colors
        if (null == stateListDrawable) {
            stateListDrawable = TabDrawableHelper.createStateListDrawable(context, MonitorResources.drawable.monitor_tab_normal, MonitorResources.drawable.monitor_tab_selected);
            // Title colors are set only on this path; with the named icons the tab item keeps its
            // own colors.
            tabItemView.setTitleColors(TabItemUiManager.getInstance().getNormalTitleColor(), TabItemUiManager.getInstance().getSelectedTitleColor());
        }
        tabItemView.setIconDrawable(stateListDrawable);
        return tabItemView.getContentView();
    }


    @Override
    public Fragment getMonitorFragment() {
        return monitorFragment;
    }

    /**
     * Returns 0 both when the name is not found and when the lookup throws; the caller treats
     * either case as missing.
     */
    private int getResId(Context context, String resType, String resName) {
        try {
            return context.getResources().getIdentifier(resName, resType, context.getPackageName());
        } catch (Exception e) {
            Logger.error("TuyaTabConfig", "getResId error", e);
        }
        return 0;
    }

}

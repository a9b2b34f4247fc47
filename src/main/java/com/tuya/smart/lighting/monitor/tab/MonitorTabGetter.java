/*
 * Monitor tab widget that keeps no state of its own and looks up the registered
 * AbsLightingMonitorService on every call. The indicator view and the fragment come straight from
 * that service. Entering or leaving the tab is passed on to the service's fragment when it
 * implements IMonitorView.
 */
package com.tuya.smart.lighting.monitor.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.ui.view.IMonitorView;

import unnamed.ServiceRegistry;

public class MonitorTabGetter extends BaseTabWidget {

    @Override
    public View getIndicatorView(Context context) {
        AbsLightingMonitorService service = ServiceRegistry.getInstance()
                .getService(AbsLightingMonitorService.class.getName());
        // The service must be registered under this class name, since the result is used without a
        // null check.
        return service.createTabView(context);
    }

    @Override
    public Fragment getFragment() {
        AbsLightingMonitorService service = ServiceRegistry.getInstance()
                .getService(AbsLightingMonitorService.class.getName());
        return service.getMonitorFragment();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        AbsLightingMonitorService service = ServiceRegistry.getInstance()
                .getService(AbsLightingMonitorService.class.getName());
        Fragment fragment = service.getMonitorFragment();
        // Fragments that do not implement IMonitorView get no notice when the tab is entered.
        if (null != fragment && fragment instanceof IMonitorView){
            IMonitorView monitorFragment = (IMonitorView) fragment;
            monitorFragment.onTabEnter();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        AbsLightingMonitorService service = ServiceRegistry.getInstance()
                .getService(AbsLightingMonitorService.class.getName());
        Fragment fragment = service.getMonitorFragment();
        // As in onEnter, only an IMonitorView fragment is told, and only after the base class has
        // handled the leave.
        if (null != fragment && fragment instanceof IMonitorView){
            IMonitorView monitorFragment = (IMonitorView) fragment;
            monitorFragment.onTabLeave();
        }
    }

}

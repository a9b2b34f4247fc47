/*
 * Base of a chain of transfer steps, each handling one stage of moving devices to a group or area
 * and possibly passing the same input to a following step. Subclasses implement onDeal, which
 * returns one of the DEAL_ codes. deal runs it and, on DEAL_WAITING_NEXT, forwards the input down
 * the chain; if no step remains, the result becomes DEAL_FLOW_OVER. Each step keeps the target
 * gid, areaId and device ids, a group model, and a params map filled for statistics events. cancel
 * walks the chain, calling onCancel on every step.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.lighting.sdk.api.IDeviceTransferListener;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseTransferDeal<T> {
    /**
     * Step results returned by onDeal and deal; only DEAL_WAITING_NEXT is acted on here, and every
     * other code is returned to the caller unchanged.
     */
    public static final int DEAL_WAITING_FOR = 0;
    public static final int DEAL_OVER_OPEN_PANEL = 1;
    public static final int DEAL_WAITING_NEXT = 2;//需要判断下一个deal
    public static final int DEAL_FLOW_OVER = 3;
    public static final int DEAL_OPEN_ERROR = 4;

    protected IDeviceTransferListener transferListener;

    protected long gid;
    protected long areaId;
    protected List<String> devIds;

    /**
     * Collects failure text from subclasses; final, so the list handed to params in the
     * constructor stays the one subclasses append to.
     */
    protected final List<String> errorMsg = new ArrayList<>();
    /**
     * Attributes sent with every event call, filled in the constructor and by setEntrance.
     */
    protected final HashMap<String, Object> params = new HashMap<>();
    protected ITuyaGroupModel mGroupModel;
    protected List<FilterGroup> filterGroups;

    protected final StatService statService;

    /**
     * Looks up the statistics service, creates a group model, then records gid, areaId, devIds,
     * the errorMsg list and the concrete class name into params; statService may come back null,
     * which event checks.
     */
    public BaseTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        this.gid = gid;
        this.areaId = areaId;
        this.devIds = devIds;
        this.transferListener = transferListener;
        statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        mGroupModel = PluginManager.service(ITuyaGroupPlugin.class).newGroupModelInstance();
        LightingLoggerHelper.gid(params, gid);
        LightingLoggerHelper.areaId(params, areaId);
        LightingLoggerHelper.devIds(params, devIds);
        LightingLoggerHelper.params(params, "errorMsg", errorMsg);
        LightingLoggerHelper.className(params, this.getClass().getCanonicalName());
    }

    /**
     * Returns this so it can be chained after construction; the entrance joins params for all
     * later events.
     */
    public BaseTransferDeal setEntrance(String entrance) {
        LightingLoggerHelper.entrance(params, entrance);
        return this;
    }

    /**
     * Sends code with the shared params map and does nothing when no statistics service was found.
     */
    public void event(String code) {
        if (statService != null) {
            statService.eventObjectMap(code, params);
        }
    }

    private BaseTransferDeal nextDeal;

    public BaseTransferDeal getNextDeal() {
        return nextDeal;
    }

    /**
     * Returns the step just attached, not this, so a.setNextDeal(b).setNextDeal(c) builds the
     * chain a, b, c.
     */
    public BaseTransferDeal setNextDeal(BaseTransferDeal nextDeal) {
        this.nextDeal = nextDeal;
        return this.nextDeal;
    }

    /**
     * Example: with steps A then B, if A.onDeal returns DEAL_WAITING_NEXT and B returns
     * DEAL_WAITING_FOR, A.deal yields DEAL_WAITING_FOR; were A last, it would yield
     * DEAL_FLOW_OVER. Any other code from A stops the chain at A.
     */
    public int deal(T t) {
        int state = onDeal(t);
        if (state == DEAL_WAITING_NEXT) {
            if (getNextDeal() != null) {
                state = getNextDeal().deal(t);
            } else {
                state = DEAL_FLOW_OVER;
            }
        }
        return state;
    }

    public abstract int onDeal(T t);

    public abstract void onCancel();

    /**
     * Puts each group's addable GroupBean, plus every group already joined by its devices and by
     * its devices to delete, into the shared group cache. Returns early on a null list or when the
     * plugin or its cache is missing, and skips null devices and null joined-group lists.
     */
    protected void addGroupsToCache(List<FilterGroup> filterGroups) {
        if (filterGroups == null) {
            return;
        }
        ITuyaGroupPlugin tuyaGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (tuyaGroupPlugin == null || tuyaGroupPlugin.getGroupCacheInstance() == null) {
            return;
        }
        for (FilterGroup filterGroup : filterGroups) {
            if (tuyaGroupPlugin != null && filterGroup.getCanBeAddedGroup() != null) {
                tuyaGroupPlugin.getGroupCacheInstance().addGroup(filterGroup.getCanBeAddedGroup());
            }
            ArrayList<ComplexDeviceBean> deviceBeans = new ArrayList<>();
            List<ComplexDeviceBean> temp = filterGroup.getDevices();
            List<ComplexDeviceBean> deleteDeviceBeans = filterGroup.getNeedDeleteDevices();
            if (temp != null && temp.size() > 0) {
                deviceBeans.addAll(temp);
            }
            if (deleteDeviceBeans != null && deleteDeviceBeans.size() > 0) {
                deviceBeans.addAll(deleteDeviceBeans);
            }
            if (deviceBeans.size() > 0) {
                for (ComplexDeviceBean deviceBean : deviceBeans) {
                    if (deviceBean == null || deviceBean.getJoinedGroups() == null) {
                        continue;
                    }
                    for (GroupBean groupBean : deviceBean.getJoinedGroups()) {
                        tuyaGroupPlugin.getGroupCacheInstance().addGroup(groupBean);
                    }
                }
            }
        }
    }

    /**
     * Returns device ids in first-seen order with duplicates dropped, e.g. ids a, b, a give [a,
     * b]; null or empty input gives an empty list.
     */
    protected List<String> getDevIds(List<ComplexDeviceBean> devices) {
        ArrayList<String> devIds = new ArrayList<>();
        if (devices != null && devices.size() > 0) {
            for (ComplexDeviceBean deviceBean : devices) {
                if (devIds.contains(deviceBean.getDevId()))
                    continue;
                devIds.add(deviceBean.getDevId());
            }
        }
        return devIds;
    }

    /**
     * Cancels this step first, then each following step in chain order.
     */
    public void cancel() {
        onCancel();
        if (this.getNextDeal() != null) {
            this.getNextDeal().cancel();
        }
    }
}

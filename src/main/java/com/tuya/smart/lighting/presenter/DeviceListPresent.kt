/*
 * Loads one area's devices page by page through the lighting kit and keeps them as wrapper rows
 * for an IDeviceListView. Rows are kept up to date from device status, info, data-point, add,
 * remove and area events. A query result goes through transformData: the rows are built on a
 * computation thread and filed in resultMap by devId, then appended to the ordered resultData on
 * the main looper, and only then handed to the view. Each event finds its row through resultMap
 * and reports the row's index in resultData, so both collections must stay in step. The listeners
 * registered in init stay attached until onDestroy unregisters them. Switch clicks publish data
 * points, and confirming the error dialog puts the device back into its area group, by a local or
 * a remote path.
 */
package com.tuya.smart.lighting.presenter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.bean.DeviceRespBean
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary
import com.tuya.smart.lighting.sdk.bean.FilterGroup
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener
import com.tuya.smart.lighting.view.IDeviceListView
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import java.util.ArrayList
import java.util.HashMap
import kotlin.LazyThreadSafetyMode

/**
 * areaId picks the area for every query and group transfer. context must be an Activity, because
 * onItemClickListener casts it to one.
 */
class DeviceListPresent(val areaId: Long, val mView: IDeviceListView, val context: Context) : BasePresenter() {
    /**
     * Set before each query and cleared in its callbacks, so a second getDeviceList or loadMore
     * call is ignored while one is running.
     */
    private var isLoading = false
    /**
     * Copied from each page's isEnd. Once it is true, loadMore only shows the no-more-data toast.
     */
    private var isLoadEnd = false
    /**
     * Page size passed to every queryDeviceListInArea call.
     */
    private val limit = 20
    /**
     * A fresh load starts from "1". Each page then replaces it with the server's offsetKey, so the
     * next loadMore continues after that page.
     */
    private var offsetKey = "1"
    /**
     * Main-looper handler used only for the view posts in transformData. onDestroy clears it.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Resolved on first use, which is the init block, so it exists before any callback thread
     * reads it. The cast throws if no service is registered under that name.
     */
    private val mDeviceService: AbsDeviceService by lazy(LazyThreadSafetyMode.NONE) { MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService::class.java.name) as AbsDeviceService }
    /**
     * Used only to open a device panel from onItemClickListener.
     */
    private val mAbsPanelCallerService: AbsPanelCallerService by lazy(LazyThreadSafetyMode.NONE) { MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService }
    /**
     * Supplies currentHomeId to deviceUseCase.
     */
    private val mAbsFamilyService: AbsFamilyService by lazy(LazyThreadSafetyMode.NONE) { MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService }
    /**
     * Rows in display order. The indices reported to the view are positions in this list.
     */
    private val resultData = ArrayList<DeviceListWrapperBean>()
    /**
     * devId to row. It can hold rows that are not in resultData yet (still waiting in pageRows)
     * and rows the area observer has removed.
     */
    private val resultMap = HashMap<String, DeviceListWrapperBean>()
    /**
     * Staging buffer between the computation thread and the main looper. It is guarded by its own
     * lock, not the presenter's.
     */
    private val pageRows = ArrayList<DeviceListWrapperBean>()
    private val onDeviceStatusListener: OnDeviceStatusListener = object : OnDeviceStatusListener {

        // notifyItemData returns null when the device is not loaded or the SDK has no bean for it.
        // Index -1 means the row is mapped but not posted yet, or has been removed, so the view is
        // not told.
        override fun onDeviceStatusUpdate(devId: String?) {
            if (devId == null) return
            notifyItemData(devId)?.let { deviceListWrapperBean ->
                val index = resultData.indexOf(deviceListWrapperBean)
                if (index == -1) return@let
                mView.onDeviceStatusUpdate(deviceListWrapperBean, index)
            }
        }

        override fun onLocalOnlineStatus(devId: String, online: Boolean) {
        }

        override fun onDevInfoUpdate(devId: String?) {
            if (devId == null) return
            notifyItemData(devId)?.let { deviceListWrapperBean ->
                val index = resultData.indexOf(deviceListWrapperBean)
                if (index == -1) return@let
                mView.onDeviceInfoUpdate(deviceListWrapperBean, index)
            }
        }

        // Reports through the same onDeviceInfoUpdate view method as onDevInfoUpdate.
        override fun onClientStatusUpdate(devId: String?) {
            if (devId == null) {
                return
            }
            notifyItemData(devId)?.let { deviceListWrapperBean ->
                val index = resultData.indexOf(deviceListWrapperBean)
                if (index == -1) return@let
                mView.onDeviceInfoUpdate(deviceListWrapperBean, index)
            }
        }

        override fun onRemoved(devId: String?) {
            if (devId == null) return
            // Uses the presenter lock that notifyItemData and transformData share. Removing the
            // map entry first makes later callbacks for this device return early. The return below
            // leaves onRemoved altogether.
            synchronized(this@DeviceListPresent) {
                resultMap.remove(devId)?.let { deviceListWrapperBean ->
                    val index = resultData.indexOf(deviceListWrapperBean)
                    if (index == -1) return
                    resultData.removeAt(index)
                    mView.onDeviceRemove(index)
                }
            }
        }

        override fun onAdded(devId: String?) {
            if (devId == null) return
            // Devices the SDK does not know are ignored.
            val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId) ?: return
            synchronized(this@DeviceListPresent) {
                // Zigbee sub-service devices are never listed. Any other device is appended at the
                // end, and the view is told only that a row was added, with no index. If devId is
                // already mapped, its map entry is replaced and a second row is appended.
                if (!deviceBean.isZigbeeSubService) {
                    val deviceListWrapperBean = DeviceListWrapperBean().apply {
                        setDeviceBean(deviceBean)
                    }
                    resultData.add(deviceListWrapperBean)
                    resultMap[devId] = deviceListWrapperBean
                    mView.onDeviceAdd()
                }
            }
        }
    }

    /**
     * Only data-point updates act. The refreshed row goes to the view without an index.
     */
    private val onDeviceServiceListener = object : OnDeviceServiceListener {
        override fun onDpUpdate(devId: String?, dps: String?) {
            if (devId == null) return
            notifyItemData(devId)?.let { deviceListWrapperBean ->
                mView.onDeviceDataUpdate(deviceListWrapperBean)
            }
        }

        override fun onLocalBoosterUpdate(devId: String?) {

        }

        override fun onLocalOnlineStatus(devId: String?, isOnline: Boolean) {
        }

        override fun receiveLocalData(devId: String?, dps: String?) {

        }
    }
    private val onDeviceAreaListener = object : DeviceAreaObserver {
        override fun onDeviceAdd(deviceTalkIds: List<String>?) {
            // For every loaded device whose pubDstDevTalkId contains one of the given ids, its row
            // is removed from the list and the view. The map entry stays, so later status
            // callbacks and events find it but skip it on index -1.
            resultMap.keys.forEach devices@{
                // Devices with no pubDstDevTalkId are skipped.
                mDeviceService.getPubDstDevTalkId(it)?.let { pubDstDevTalkId ->
                    deviceTalkIds?.forEach { deviceTalkId ->
                        if (pubDstDevTalkId.contains(deviceTalkId)) {
                            resultMap[it]?.let { deviceListWrapperBean ->
                                val index = resultData.indexOf(deviceListWrapperBean)
                                if (index == -1) return@devices
                                resultData.removeAt(index)
                                mView.onDeviceRemove(index)
                            }
                            // This goes on with the next device, so every matching row is removed.
                            return@devices
                        }
                    }
                }
            }
        }
    }

    val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var isAreaDeviceChange = false

    private var chooseData: List<AreaDeviceSummary>? = null
    /**
     * Built on first use with the home that is current at that moment. Later queries keep using
     * that same area instance.
     */
    private val deviceUseCase by lazy {
        TuyaLightingKitSDK.getInstance().newAreaInstance(mAbsFamilyService.currentHomeId, areaId)
    }

    /**
     * The same listener objects are unregistered in onDestroy. Until then the presenter stays
     * registered with both services and the area observer manager.
     */
    init {
        mDeviceService.registerClientStatusListener(onDeviceStatusListener, null)
        mDeviceService.registerDeviceServiceListener(onDeviceServiceListener)
        TuyaLightingKitSDK.getInstance().InitTuyaBleConnector()
        TuyaLightingKitSDK.getInstance().areaObserverManager.registerDeviceAreaObserver(onDeviceAreaListener)
    }

    fun getAreaDeviceChangeStatus(): Boolean {
        return isAreaDeviceChange
    }

    fun setAreaDeviceChangeStatus(isChangeOver: Boolean) {
        isAreaDeviceChange = isChangeOver
    }

    /**
     * Ignored while a load runs. Otherwise it resets paging and empties both collections before
     * asking for the first page.
     */
    fun getDeviceList(devId: String?, tag: String?, isShowLoading: Boolean) {
        if (isLoading) {
            return
        }
        offsetKey = "1"
        isLoadEnd = false
        isLoading = true
        resultData.clear()
        resultMap.clear()
        if (isShowLoading) {
            ProgressUtils.showLoadingViewFullPage(context)
        }
        deviceUseCase.queryDeviceListInArea(devId, tag, limit, offsetKey, object : ITuyaResultCallback<LightingDeviceListBean> {
            override fun onSuccess(result: LightingDeviceListBean?) {
                isLoading = false
                // With a null result, only the spinner is hidden and the view is not called. With
                // a result, the spinner is hidden by the post in transformData.
                result?.let {
                    isLoadEnd = it.isEnd
                    offsetKey = it.offsetKey
                    transformData(it.devices, it.total, false)
                } ?: ProgressUtils.hideLoadingViewFullPage()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                ProgressUtils.hideLoadingViewFullPage()
                mView.onDevicesDataError()
                isLoading = false
            }
        })
    }

    private fun transformData(data: List<DeviceRespBean>, total: Int, isloadMore: Boolean) {
        // The mapping runs on a computation thread. The rows join the list, and the view is
        // handed it, on the main looper below, where the status, removal and add callbacks
        // change the list too.
        ThreadEnv.computation().execute(Runnable {
            val page =
                data.map { item ->
                    val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(item.devId)
                    val deviceListWrapperBean = DeviceListWrapperBean().apply {
                        setDeviceBean(deviceBean)
                    }
                    // Same lock as notifyItemData, onRemoved and onAdded, so map writes from this
                    // thread do not interleave with them.
                    synchronized(this@DeviceListPresent) {
                        resultMap[item.devId] = deviceListWrapperBean
                    }
                    deviceListWrapperBean
                }
            synchronized(pageRows) { pageRows.addAll(page) }
            // This drops any earlier page's view update that has not run yet. Its rows wait in
            // pageRows, so the latest post adds every loaded row, with the latest total and
            // isloadMore flag.
            handler.removeCallbacksAndMessages(null)
            handler.post {
                // Example: two 20-row pages both finish before the main looper runs. The first
                // post is dropped, so this one moves 40 rows into resultData and reports the
                // second page's total.
                synchronized(pageRows) { resultData.addAll(pageRows); pageRows.clear() }
                ProgressUtils.hideLoadingViewFullPage()
                // The view always gets the whole resultData list, not just the new page.
                mView.onDevicesDataLoad(true, resultData, total, isloadMore)
            }
        })
    }

    /**
     * Stays silent while a load is running. The toast appears only once the end is reached.
     */
    fun loadMore(devId: String, tag: String?) {
        if (isLoadEnd || isLoading) {
            if (isLoadEnd) {
                ToastUtil.showToast(context, context.getString(R.string.lighting_no_more_data))
            }
            return
        }
        isLoading = true
        deviceUseCase.queryDeviceListInArea(devId, tag, limit, offsetKey, object : ITuyaResultCallback<LightingDeviceListBean> {
            override fun onSuccess(result: LightingDeviceListBean?) {
                result?.let {
                    isLoading = false
                    isLoadEnd = it.isEnd
                    offsetKey = it.offsetKey
                    // isloadMore true tells the view that these rows extend the list.
                    transformData(it.devices, it.total, true)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                isLoading = false
            }

        })
    }

    /**
     * Shows the full-page spinner, and both callbacks hide it. On success the summaries are kept
     * in chooseData and passed to the view. An error only hides the spinner.
     */
    fun getTypeChooseData() {
        ProgressUtils.showLoadingViewFullPage(context)
        deviceUseCase.queryDeviceSummary(object : ITuyaResultCallback<List<AreaDeviceSummary>> {
            override fun onSuccess(result: List<AreaDeviceSummary>) {
                ProgressUtils.hideLoadingViewFullPage()
                chooseData = result
                mView.onDevicesTypeChoose(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                ProgressUtils.hideLoadingViewFullPage()
            }
        })
    }

    /**
     * Runs under the presenter lock. It returns null when devId is not mapped or the SDK has no
     * bean. Otherwise it overwrites the mapped row in place and returns that same instance, so
     * resultData.indexOf still finds it.
     */
    @Synchronized
    fun notifyItemData(devId: String): DeviceListWrapperBean? {
        if (!resultMap.containsKey(devId)) return null
        val deviceListWrapperBean = resultMap[devId]
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        val parseData = mDeviceService.updateDeviceParseData(deviceBean)

        return deviceBean?.run {
            deviceListWrapperBean?.devId = deviceBean.devId
            deviceListWrapperBean?.deviceName = deviceBean.name
            deviceListWrapperBean?.iconUrl = deviceBean.iconUrl
            // True only when masterGroupJoinStatus is exactly 0. For example, null or 1 both give
            // false.
            deviceListWrapperBean?.error = deviceBean.masterGroupJoinStatus != null && deviceBean.masterGroupJoinStatus == 0
            deviceListWrapperBean?.online = deviceBean.isOnline
            // Same test devDpPowerSave uses to choose the local group path over the remote one.
            deviceListWrapperBean?.sigMesh = (deviceBean.isSigMesh && TextUtils.isEmpty(deviceBean.communicationId) && !deviceBean.isSigMeshWifi)
            deviceListWrapperBean?.switchStyle = parseData.switchStatus
            deviceListWrapperBean
        }
    }

    fun onItemClickListener(devId: String, position: Int) {
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        // Throws ClassCastException if the presenter was built with a non-Activity context.
        mAbsPanelCallerService.goPanel(context as Activity, deviceBean)
    }

    fun onSwitchClickListener(devId: String, position: Int) {
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        val parseData = mDeviceService.updateDeviceParseData(deviceBean)
        // Publishes with a null callback, so the publish outcome is never reported. The row is
        // refreshed right away from the SDK's cached bean.
        mDeviceService.publishDps(devId, parseData.switchDpParseBean.getDps(), null)
        notifyItemData(devId)?.let { mView.onSwitchChangeListener(it, position) }
    }

    fun onErrorClickListener(devId: String, position: Int) {
        // Empty title. Confirming runs devDpPowerSave, and both handlers return true.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            "",
            context.resources.getString(R.string.lighting_device_list_device_master_group_lost_tip),
            context.resources.getString(R.string.ty_confirm),
            context.resources.getString(R.string.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(obj: Any?): Boolean {
                    devDpPowerSave(devId, position)
                    return true
                }

                override fun onCancel(obj: Any?): Boolean {
                    return true
                }
            })
    }

    private fun devDpPowerSave(devId: String, position: Int) {
        // The spinner shown here is hidden by the transfer listener's onError or handleResult. The
        // `!!` below throws if the SDK has no bean for devId.
        ProgressUtils.showLoadingViewFullPage(context)
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        val arrayList = ArrayList<DeviceBean>()
        arrayList.add(deviceBean!!)
        val deviceIsSigMesh = deviceBean.isSigMesh && TextUtils.isEmpty(deviceBean.communicationId) && !deviceBean.isSigMeshWifi
        if (deviceIsSigMesh) {
            goLocal(devId, arrayList, position)
        } else {
            goRemote(devId, arrayList, position)
        }
    }

    private fun goRemote(devId: String, devList: ArrayList<DeviceBean>, position: Int) {
        // Looks up the family service and builds a new area instance on each call, instead of
        // using the lazy fields.
        val service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService
        val lightingInstance = TuyaLightingKitSDK.getInstance().newAreaInstance(service.currentHomeId, areaId)
        lightingInstance!!.putRemoteConnectDevicesInAreaGroup(devList, object : DefaultDeviceTransferListener() {
            override fun onError(errorMsg: String?, errorCode: String?) {
                ProgressUtils.hideLoadingViewFullPage()
                ToastUtil.showToast(context, errorMsg)
            }

            override fun handleResult(transferResultSummary: TransferResultSummary?) {
                ProgressUtils.hideLoadingViewFullPage()
                // After the failure check, the row is refreshed and its error flag is cleared
                // whatever the check found. Then the view is told at the clicked position.
                handleRemoteBindResult(devId, transferResultSummary)
                notifyItemData(devId)?.let {
                    it.error = false
                    mView.onErrorChangeListener(it, position)
                }
            }

            override fun onResult(filterGroups: List<FilterGroup>?) {

            }


        })
    }

    private fun handleRemoteBindResult(devId: String, transferResultSummary: TransferResultSummary?) {
        // A toast appears only when the cloud update lists at least one failed device.
        transferResultSummary?.let {
            val updateDevicesByCloudResult = it.updateDevicesByCloudResult
            updateDevicesByCloudResult?.let {
                if (updateDevicesByCloudResult.failed != null && updateDevicesByCloudResult.failed.size > 0) {
                    ToastUtil.showToast(context, context.resources.getString(R.string.ty_lamp_house_ungroup_fail))
                }
            }
        }
    }

    /**
     * sig mesh device
     */
    private fun goLocal(devId: String, devList: ArrayList<DeviceBean>, position: Int) {
        // Local path for sig mesh devices, as chosen in devDpPowerSave.
        val service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService
        val lightingInstance = TuyaLightingKitSDK.getInstance().newAreaInstance(service.currentHomeId, areaId)
        lightingInstance!!.putLocalConnectDevicesInAreaGroup(devList, object : DefaultDeviceTransferListener() {
            override fun onError(errorMsg: String?, errorCode: String?) {
                ProgressUtils.hideLoadingViewFullPage()
                ToastUtil.showToast(context, errorMsg)
            }

            override fun handleResult(transferResultSummary: TransferResultSummary?) {
                ProgressUtils.hideLoadingViewFullPage()
                handleLocalBindResult(devId, transferResultSummary)
                notifyItemData(devId)?.let {
                    it.error = false
                    mView.onErrorChangeListener(it, position)
                }
            }

            override fun onResult(filterGroups: List<FilterGroup>?) {

            }


        })
    }

    private fun handleLocalBindResult(devId: String, transferResultSummary: TransferResultSummary?) {
        transferResultSummary?.let {
            val filterGroups = it.filterGroups
            // Only the first filter group is checked, and only for bind errors.
            if (filterGroups != null && filterGroups.size > 0) {
                val filterGroup = filterGroups[0]
                if (filterGroup.bindErrorDeviceBeans != null && filterGroup.bindErrorDeviceBeans.size > 0) {
                    ToastUtil.showToast(context, context.resources.getString(R.string.ty_lamp_house_ungroup_fail))
                }
            }
        }
    }

    fun saveAreaExist(areaId: Long, areaName: String, devIds: List<String>) {
        // An empty list fails at once, with a view callback and a toast, and makes no SDK call.
        if (devIds.isEmpty()) {
            mView.onPartitionFailure()
            ToastUtil.showToast(context, context.resources.getString(R.string.cl_transfer_devices_error))
            return
        }
        // The areaId parameter shadows the constructor property, so devices go to the given area.
        // The project id comes from ProjectManager, not from the family service.
        val lightingKitInstance = TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().currentProjectId, areaId)
        lightingKitInstance!!.transferDevices(devIds, SaveAreaExistListener(this))
    }

    /**
     * 校验结果
     * 如果云端更新失败，或有分组绑定、解绑失败的设备，提示分配失败
     */
    fun checkResult(transferResultSummary: TransferResultSummary?) {
        // A null summary shows nothing. Cloud failures are checked first. After that, the first
        // group with any bind or remove error shows one toast and stops. For example, groups [no
        // errors, 1 bind error, 2 remove errors] give a single toast at the second group.
        if (transferResultSummary == null) {
            return
        }
        val updateDevicesByCloudResult = transferResultSummary.updateDevicesByCloudResult
        val failedResults = updateDevicesByCloudResult?.failed
        if (failedResults != null && failedResults.size > 0) {
            ToastUtil.showToast(context, context.resources.getString(R.string.ty_bl_area_allocation_failed))
            return
        }

        val filterGroups = transferResultSummary.filterGroups
        if (filterGroups != null) {
            for (filterGroup in filterGroups) {
                val bindErrorDeviceBeans = filterGroup.bindErrorDeviceBeans
                val removeErrorDeviceBeans = filterGroup.removeErrorDeviceBeans
                if ((bindErrorDeviceBeans == null || bindErrorDeviceBeans.isEmpty()) && (removeErrorDeviceBeans == null || removeErrorDeviceBeans.isEmpty())) {
                    continue
                }
                ToastUtil.showToast(context, context.resources.getString(R.string.ty_bl_area_allocation_failed))
                return
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // With the map empty, late status callbacks get null from notifyItemData. Removing pending
        // posts stops queued page updates from reaching the view after destroy. resultData itself
        // is left as it is.
        resultMap.clear()
        handler.removeCallbacksAndMessages(null)
        mDeviceService.unregisterClientStatusListener(onDeviceStatusListener, null)
        mDeviceService.unregisterDeviceServiceListener(onDeviceServiceListener)
        TuyaLightingKitSDK.getInstance().areaObserverManager.unregisterDeviceAreaObserver(onDeviceAreaListener)
    }
}

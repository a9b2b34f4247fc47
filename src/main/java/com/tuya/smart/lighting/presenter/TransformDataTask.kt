/*
 * Turns a page of device responses into list row beans, reading each device from the SDK's local
 * data instance. Each device that is found is appended to the presenter's resultData, keyed by id
 * in resultMap and collected for this batch. A device that is not found posts SkipMissingDevice to
 * the presenter's handler. After the loop, TransformDataDone with the batch is posted to the same
 * handler, so it is queued after any skip posts.
 */
package com.tuya.smart.lighting.presenter

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.device.bean.DeviceRespBean
import com.tuya.smart.lighting.bean.DeviceListWrapperBean

internal class TransformDataTask(val present: DeviceListPresent, val devices: List<DeviceRespBean>, val isLoadMore: Boolean, val total: Int) : Runnable {
    override fun run() {
        val deviceListWrapperBeans = ArrayList<DeviceListWrapperBean>()
        deviceListWrapperBeans.clear()
        for (devRespBean in devices) {
            val device = TuyaHomeSdk.getDataInstance().getDeviceBean(devRespBean.devId)
            val parseBean = present.mDeviceService.updateDeviceParseData(device)
            if (device != null) {
                val deviceListWrapperBean = DeviceListWrapperBean()
                deviceListWrapperBean.devId = device.devId
                deviceListWrapperBean.deviceName = device.name
                deviceListWrapperBean.iconUrl = device.iconUrl
                // True only when a join status exists and equals 0, so a null status counts as no
                // error.
                deviceListWrapperBean.error = device.masterGroupJoinStatus != null && device.getMasterGroupJoinStatus() == 0
                deviceListWrapperBean.isOnline = device.isOnline
                // Only a sig-mesh device with a null or empty communication id that is not
                // sig-mesh Wi-Fi is flagged.
                deviceListWrapperBean.isSigMesh = device.isSigMesh && (null == device.communicationId || device.communicationId.isEmpty()) && !device.isSigMeshWifi
                deviceListWrapperBean.switchStyle = parseBean.switchStatus
                present.resultData.add(deviceListWrapperBean)
                deviceListWrapperBeans.add(deviceListWrapperBean)
                present.resultMap[devRespBean.devId] = deviceListWrapperBean
            } else {
                present.handler.post(SkipMissingDevice)
            }
        }
        present.handler.post(TransformDataDone(this, deviceListWrapperBeans))
    }

}

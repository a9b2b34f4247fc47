/*
 * Passes the outcome of a device transfer to DeviceListPresent and its view. Errors and warnings
 * post their toasts to the presenter's main handler. An error then tells the view that
 * partitioning failed. A finished transfer is checked by the presenter before the view is told it
 * succeeded.
 */
package com.tuya.smart.lighting.presenter

import com.tuya.smart.lighting.sdk.bean.FilterGroup
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener
import com.tuya.smart.utils.ToastUtil

class SaveAreaExistListener(private val present: DeviceListPresent) : DefaultDeviceTransferListener() {

    override fun handleResult(transferResultSummary: TransferResultSummary) {
        present.checkResult(transferResultSummary)
        present.mView.onPartitionSuccess()
    }

    override fun onResult(filterGroups: List<FilterGroup>?) {

    }

    override fun onError(errorMsg: String?, errorCode: String?) {
        present.mainHandler.post(object : Runnable {
            override fun run() {
                errorMsg?.let { ToastUtil.shortToast(present.context, it) }
                present.mView.onPartitionFailure()
            }
        })

    }

    override fun onWarning(devId: List<String>?, errorMsg: String?, errorCode: String?) {
        // Base handling runs first, and a toast is posted only when there is an error message.
        super.onWarning(devId, errorMsg, errorCode)
        errorMsg?.let {
            present.mainHandler.post {
                ToastUtil.shortToast(present.context, it)
            }
        }
    }
}

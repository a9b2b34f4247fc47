/*
 * Requests the device's Wi-Fi value from DeviceMessageModel under a transaction id and arms a
 * 60-second WifiWaitTimeoutTask while it waits. Replies come back through the handler given to the
 * model. A reply carrying a WifiValueBean goes to the view, stops MQTT listening, cancels the
 * timer and generates a new id for the next request.
 */
package com.tuya.smart.camera.wifiswitch.presenter

import android.content.Context
import android.os.Message

import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.model.DeviceMessageModel
import com.tuya.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.tuya.smart.camera.wifiswitch.view.IDeviceMessageView

import java.util.Date
import java.util.Timer

class DeviceMessagePresenter(val context: Context, val devId: String, internal val mView: IDeviceMessageView) : BasePresenter(context) {

    private val mModel: DeviceMessageModel = DeviceMessageModel(context, mHandler, devId)
    private var tId: String = WifiSwitchUtils.generateTId(devId, Date().time)
    private var timer: Timer = Timer()
    /**
     * Lets clearTimer cancel the Timer only once per start; startTimer sets it back to false.
     */
    var cleared = false
    private fun startTimer() {
        cleared = false
        // A cancelled java.util.Timer cannot schedule again, so each start cancels the old Timer,
        // with its thread and pending timeout, and needs a fresh one.
        timer.cancel()
        timer = Timer()
        timer.schedule(WifiWaitTimeoutTask(this), WAIT_TIME)
    }

    override fun handleMessage(msg: Message?): Boolean {
        if (msg?.what == 100) {
            val result = msg.obj as Result
            when (result.obj) {
                is WifiValueBean -> {
                    mView.updateText(result.obj as WifiValueBean)
                    mModel.unReceiverMqtt()
                    clearTimer()
                    tId = WifiSwitchUtils.generateTId(devId, Date().time)
                }
            }
        }
        return super.handleMessage(msg)
    }

    fun getWifiValue() {
        // Arming the timeout before the request means that, even on a fast reply, clearTimer
        // cancels this timer rather than an old one.
        startTimer()
        mModel.getWifiValue(tId)
    }

    fun clearTimer() {
        if (!cleared) {
            timer.cancel()
            cleared = true
        }
    }

    companion object {
        const val WAIT_TIME: Long = 60000
    }
}

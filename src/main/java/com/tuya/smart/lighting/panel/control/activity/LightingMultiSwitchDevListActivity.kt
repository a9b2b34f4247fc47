/*
 * Lets the user pick which devices a multi-switch key controls. The switch's info is queried first
 * to learn its mesh id; then the mesh's devices are listed as checkboxes, leaving out the switch
 * itself. Ids passed in by the caller start checked, and Save returns the current selection with
 * the switch's id as the result. The selection can be saved at any point, even before the list
 * loads.
 */
package com.tuya.smart.lighting.panel.control.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import com.syteno.stencil.base.activity.BaseActivity
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.R
import com.tuya.smart.panel.base.bean.DevInfoBean
import com.tuya.smart.panel.base.business.PanelMoreBusiness
import com.tuya.smart.panel.base.model.bluemesh.MeshGroupDeviceListModel
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.ToastUtil

/**
 * The devices a multi-switch's key can control: the other devices of its mesh, the selected ones
 * checked. Save returns the checked ids ("seletedDevIds") with the switch's "devId".
 */
class LightingMultiSwitchDevListActivity : BaseActivity() {

    /**
     * Starts from the caller's ids and changes only through the checkboxes. Ids not found in the
     * mesh remain and are returned on Save.
     */
    private val selected = ArrayList<String>()
    private var devId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_multi_switch_list)
        initToolbar()
        devId = intent.getStringExtra(EXTRA_DEV_ID)
        // A missing list leaves the selection empty.
        intent.getStringArrayListExtra(EXTRA_SELECTED)?.let { selected.addAll(it) }
        title = intent.getStringExtra(EXTRA_SWITCH_NAME) ?: getString(R.string.lighting_multi_switch_title)
        setDisplayLeftFirstIcon { finish() }
        setDisplayRightRedSave {
            // The result uses the same extra keys as the launch intent, so callers read "devId"
            // and "seletedDevIds" back.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DEV_ID, devId).putStringArrayListExtra(EXTRA_SELECTED, selected))
            finish()
        }
        PanelMoreBusiness().queryDevInfo(devId, object : Business.ResultListener<DevInfoBean> {
            override fun onFailure(response: BusinessResponse, bean: DevInfoBean?, apiName: String?) {
                // If the info query fails, only a toast shows and the device list stays empty.
                ToastUtil.showToast(this@LightingMultiSwitchDevListActivity, response.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse, bean: DevInfoBean, apiName: String?) {
                // The mesh list can be requested only after this query returns, because it needs
                // the meshId from the result.
                loadMesh(bean.meshId)
            }
        })
    }

    private fun loadMesh(meshId: String?) {
        MeshGroupDeviceListModel(this).getMeshDevices(meshId, object : ITuyaResultCallback<List<DeviceBean>> {
            override fun onSuccess(result: List<DeviceBean>) {
                val list = findViewById<LinearLayout>(R.id.ll_switch_devices)!!
                // The switch itself is filtered out so it can't be chosen as its own target.
                for (device in result.filter { it.devId != devId }) {
                    val row = CheckBox(this@LightingMultiSwitchDevListActivity)
                    row.text = device.name
                    // isChecked is set before the listener is attached, so rows that start checked
                    // don't add their id a second time.
                    row.isChecked = selected.contains(device.devId)
                    // Check adds the id and uncheck removes it, keeping the selection in step with
                    // the boxes shown.
                    row.setOnCheckedChangeListener { _, checked ->
                        if (checked) selected.add(device.devId) else selected.remove(device.devId)
                    }
                    list.addView(row)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // On failure only a toast shows; Save still returns the ids passed in.
                ToastUtil.showToast(this@LightingMultiSwitchDevListActivity, errorMessage)
            }
        })
    }

    companion object {
        const val EXTRA_DEV_ID = "devId"
        /**
         * This spelling is the key for both the incoming and returned list, so callers must use it
         * exactly.
         */
        const val EXTRA_SELECTED = "seletedDevIds"
        const val EXTRA_SWITCH_NAME = "sendSwitchName"

        /**
         * The result arrives in act's onActivityResult under requestCode, with the checked ids and
         * the devId.
         */
        fun startForResult(act: Activity, devId: String?, seletedDevIds: ArrayList<String>?, sendSwitchName: String?, requestCode: Int) {
            val intent = Intent(act, LightingMultiSwitchDevListActivity::class.java)
            intent.putExtra(EXTRA_DEV_ID, devId)
            intent.putStringArrayListExtra(EXTRA_SELECTED, seletedDevIds)
            intent.putExtra(EXTRA_SWITCH_NAME, sendSwitchName)
            act.startActivityForResult(intent, requestCode)
        }
    }
}

/*
 * Holds a fault report form's text, media and fault type, and publishes submit-button state,
 * loading text, errors and the created order through LiveData. Every setter re-checks whether
 * submitting is allowed. submitFault uploads the media that UploadManager still reports as
 * pending, then creates the order through RepairManager's repair use case with comma-joined file
 * ids. Project and device ids must be set first.
 */
package com.tuya.smart.lighting.repair.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.utils.SkyEyeEventUtils
import com.tuya.smart.lighting.repair.utils.UploadManager
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean

class FaultReportViewModel :ViewModel() {

    val errorMsg = MutableLiveData<String>()
    /**
     * -1 marks an unset project, and createRepairOrder skips the request while it stays -1.
     */
    private var projectId: Long = -1
    private var devId: String = ""
    val loadingShow = MutableLiveData<Pair<Boolean, String>>()
    val createSuccess = MutableLiveData<String>()
    val submitBtnEnable = MutableLiveData<Boolean>()
    var inputContent: String = ""
    var mediaList = ArrayList<MediaBean>()
    val faultTypeBean = MutableLiveData<RepairFaultTypeBean>()

    private val mUseCase: RepairManager by lazy {
        RepairManager.getInstance()
    }

    fun setPorjectId(projectId: Long) {
        this.projectId = projectId
    }

    fun setDevId(devId: String) {
        this.devId = devId
    }

    private fun createRepairOrder() {

        // A missing project or device id ends the call with loading hidden and no error posted.
        if (projectId != -1L && devId.isNotBlank()) {
            var fileIdStr = ""
            // Joins file ids with commas: ids 7, 8 and 9 give "7,8,9", and an empty list gives an
            // empty string.
            for (index in 0 until mediaList.size) {
                fileIdStr += mediaList[index].fileId
                if (index < mediaList.size - 1) {
                    fileIdStr += ","
                }
            }
            mUseCase.repairUseCase?.createRepairOrder(
                projectId,
                devId,
                inputContent,
                fileIdStr,
                faultTypeBean.value?.code ?: "",
                {
                    createSuccess.postValue(it)
                    loadingShow.postValue(Pair(false, ""))
                },
                {
                    errorMsg.postValue(it)
                    loadingShow.postValue(Pair(false, ""))
                })

        } else {
            loadingShow.postValue(Pair(false, ""))
        }
    }

    fun setTextChange(str: String) {
        inputContent = str
        checkSubmitEnable()
    }

    fun setMediaListChange(list: ArrayList<MediaBean>) {
        mediaList = list
        checkSubmitEnable()
    }

    fun setFaultType(selectCode: String, selectValue: String) {
        val bean = RepairFaultTypeBean()
        bean.code = selectCode
        bean.value = selectValue
        faultTypeBean.value = bean
        checkSubmitEnable()
    }

    fun checkSubmitEnable() {
        // postValue delivers on the main thread later, so this can be called from any thread.
        submitBtnEnable.postValue(checkSubmitEnableTool())
    }


    fun submitFault(context: Context) {
        // The event is sent on every tap, even when validation then rejects the submit.
        SkyEyeEventUtils.sendFaultReportEvent(devId)
        if (!checkSubmitEnableTool()) {
            return
        }
        loadingShow.postValue(
            Pair(
                true,
                context.getString(R.string.ty_lamp_repair_loading_submit)
            )
        )

        // The upload step runs only when some media still need uploading; otherwise the order is
        // created at once.
        val unsubmittedMediaList = UploadManager.checkNeedUploadList(mediaList)
        if (!unsubmittedMediaList.isNullOrEmpty()) {
            val uploadManager = UploadManager(context)
            // The first callback gets the overall outcome; the second fires on progress and
            // rebuilds the count text.
            uploadManager.uploadFileList(mediaList, { isSuccess, _ ->
                if (isSuccess) {
                    loadingShow.postValue(
                        Pair(
                            true,
                            context.getString(R.string.ty_lamp_repair_loading_submit)
                        )
                    )
                    createRepairOrder()
                } else {
                    loadingShow.postValue(Pair(false, ""))
                    errorMsg.postValue(
                        context.getString(R.string.ty_lamp_repair_upload_failed)
                    )
                }

            }, { _, _, _ ->
                val uploadNum = mediaList.size - UploadManager.checkNeedUploadList(mediaList).size
                loadingShow.postValue(
                    Pair(
                        true,
                        context.getString(R.string.ty_lamp_repair_loading_upload) + uploadNum + "/" + mediaList.size
                    )
                )
            })
        } else {
            createRepairOrder()
        }
    }

    private fun checkSubmitEnableTool(): Boolean {
        // Media are optional: only a non-blank description and a chosen fault type enable
        // submitting.
        return inputContent.isNotBlank() && faultTypeBean.value != null
    }

}

/*
 * Uploads a batch of repair media files, reporting each item through the progress callback and the
 * whole batch through the completion callback. uploadFileList stores the callbacks and list in
 * fields, and uploadComplete adds one success flag per finished item. When the flag count reaches
 * the list size, completion fires. A new call replaces these shared fields.
 */
package com.tuya.smart.lighting.repair.utils

import android.content.Context
import android.net.Uri
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.repair.R
import java.io.File

class UploadManager(val context: Context) {

    private lateinit var successList: ArrayList<Boolean>
    private var progress: ((Boolean, MediaBean, String) -> Unit)? = null
    private var complete: ((Boolean, ArrayList<MediaBean>) -> Unit)? = null
    private lateinit var tempMediaList: ArrayList<MediaBean>
    private val mUseCase: RepairManager by lazy { createRepairManager() }


    fun uploadFileList(
        list: ArrayList<MediaBean>, complete: (Boolean, ArrayList<MediaBean>) -> Unit,
        progress: (Boolean, MediaBean, String) -> Unit
    ) {

        this.complete = complete
        this.progress = progress
        this.tempMediaList = list
        this.successList = arrayListOf()
        // With an empty list, uploadComplete never runs, so completion is never invoked.
        for (media in list) {
            // Media type 2 maps to file type 0 and type 4 maps to 1. Any other type gets -1 and,
            // with no file chosen, is reported as a pick error.
            val fileType = when (media.type) {
                2 -> 0
                4 -> 1
                else -> -1
            }
            var chooseFile: File? = null
            try {
                when (media.type) {
                    2 -> {
                        chooseFile = FileUtil.from(context, Uri.parse(media.contentLocal))
                    }
                    4 -> {
                        chooseFile = File(media.contentLocal)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A missing file or a caught exception still counts as a finished item, so the count
            // can reach the list size.
            if (chooseFile == null) {
                progress.invoke(false, media, context.getString(R.string.ty_lamp_file_pick_error))
                uploadComplete(media)
                continue
            }
            // If repairUseCase is null, this item never reaches uploadComplete, and completion is
            // not invoked.
            mUseCase.repairUseCase?.uploadRepairFile(fileType, chooseFile, {
                media.fileId = it.fileId
                media.contentUrl = it.url
                progress.invoke(true, media, "")
                uploadComplete(media)
            }, {
                progress.invoke(false, media, it)
                uploadComplete(media)
            })
        }
    }

    private fun uploadComplete(media: MediaBean) {
        // Success depends on fileId, not on which callback ran. A failed item that already had a
        // fileId counts as successful.
        successList.add(media.fileId?.isNotBlank() ?: false)
        // For example, with three items, completion fires on the third finished item, in any
        // finish order.
        if (tempMediaList.size == successList.size) complete?.invoke(checkUploadListState(), tempMediaList)
    }

    /**
     * Returns true when there are no flags.
     */
    fun checkUploadListState(): Boolean {
        for (success in successList) {
            if (!success) return false
        }
        return true
    }

    companion object {

        /**
         * 检查出需要重新上传的对象
         */
        @JvmStatic
        fun checkNeedUploadList(list: ArrayList<MediaBean>): ArrayList<MediaBean> {

            val filterList: ArrayList<MediaBean> = arrayListOf()
            list.forEach { item ->
                if (item.fileId.isNullOrBlank()) {
                    filterList.add(item)
                }
            }
            return filterList
        }

    }

}

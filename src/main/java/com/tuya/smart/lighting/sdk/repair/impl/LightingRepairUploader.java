/*
 * Uploads one image or video file for repair orders and reports the outcome in this package's own
 * FileUploadResult type. A single eagerly created instance is shared. uploadFile chooses the
 * uploader from type and tags the upload with the fixed BIZ_TYPE. On success it copies the
 * business URL, file id and public URL into a new bean before calling back; errors pass through
 * with their code and message.
 */
package com.tuya.smart.lighting.sdk.repair.impl;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.file.uploader.UploaderFactory;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairUploader;
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult;

import java.io.File;

public final class LightingRepairUploader implements ILightingRepairUploader {
    /**
     * Business tag sent with every upload, whatever the file type.
     */
    private static final String BIZ_TYPE = "ZHURONG_TICKET";

    private LightingRepairUploader() {
    }

    private static LightingRepairUploader sInstance = new LightingRepairUploader();

    public static LightingRepairUploader getInstance() {
        return sInstance;
    }

    @Override
    public void uploadFile(int type, File file, final ITuyaResultCallback<FileUploadResult> callback) {
        (type == 0 ? UploaderFactory.newImageUploader(BIZ_TYPE, file)
                : UploaderFactory.newVideoUploader(BIZ_TYPE, file))
                .startUpload(new ITuyaResultCallback<com.tuya.smart.file.uploader.bean.FileUploadResult>() {
                    @Override
                    public void onSuccess(com.tuya.smart.file.uploader.bean.FileUploadResult fileUploadResult) {
                        // Logs the uploader's whole result as JSON before its fields are copied.
                        L.i("RepairUploader", "FileUploadResult:" + JSON.toJSONString(fileUploadResult));
                        FileUploadResult uploadResult = new FileUploadResult();
                        uploadResult.setBizUrl(fileUploadResult.getBizUrl());
                        uploadResult.setFileId(fileUploadResult.getFileId());
                        // The uploader's public URL is stored in the url field.
                        uploadResult.setUrl(fileUploadResult.getPublicUrl());
                        callback.onSuccess(uploadResult);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }
}

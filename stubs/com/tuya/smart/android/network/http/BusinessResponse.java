// Stands in for the cloud client's response: success flag, raw result JSON, error code and message.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    public String errorCode;
    public String errorMsg;
    private final boolean success;
    private final String result;

    private BusinessResponse(boolean success, String result, String errorCode, String errorMsg) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static BusinessResponse ok(String result) {
        return new BusinessResponse(true, result, null, null);
    }

    public static BusinessResponse error(String errorCode, String errorMsg) {
        return new BusinessResponse(false, null, errorCode, errorMsg);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

// Part of the in-process cloud stand-in: an API error with the code and message the client receives.
package com.tuya.smart.android.network.cloud;

public class CloudError extends RuntimeException {
    public final String code;

    public CloudError(String code, String message) {
        super(message);
        this.code = code;
    }
}

package com.tuya.sdk.model;

/**
 * The SDK's clock: the time counts from when the user agreed to the terms.
 */
public class TimeManager {
    private static long initTime;

    public static void initTime() {
        initTime = System.currentTimeMillis();
    }

}

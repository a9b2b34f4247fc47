package com.tuya.smart.cmccsso.api;

/**
 * The operator's one-tap phone sign-in.
 */
public abstract class AbsCmccSsoService {
    public abstract void getPhoneInfo(String appKey, String appSecret, CmccGetPhoneInfoListener listener);
}

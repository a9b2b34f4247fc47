package com.tuya.smart.cmccsso.api;

/**
 * Hears the operator's answer to a one-tap phone number request.
 */
public class CmccGetPhoneInfoListener {
}

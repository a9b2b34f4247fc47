/*
 * Values naming the flows a password view can be shown in.
 */
package com.tuya.smart.login.sdk.api.enums

enum class PasswordViewTypeEnum {
    REGISTER, COMPLETE_INFO, RESET_PASSWORD, BIND_ACCOUNT
}

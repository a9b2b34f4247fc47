/*
 * Two kinds of account identifier: email address or phone number.
 */
package com.tuya.smart.login.sdk.api.enums

enum class AccountTypeEnum {
    EMAIL,
    PHONE
}

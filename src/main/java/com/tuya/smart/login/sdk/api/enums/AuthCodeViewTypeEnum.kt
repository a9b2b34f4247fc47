/*
 * Values naming the flows an auth-code view is used for.
 */
package com.tuya.smart.login.sdk.api.enums

enum class AuthCodeViewTypeEnum {
    REGISTER, COMPLETEINFO, CHANGEPASSWORD, BINDACCOUNT, TWICELOGIN, REBINDACCOUNT
}

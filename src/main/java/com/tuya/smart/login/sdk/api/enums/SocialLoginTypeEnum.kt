/*
 * Social login providers, plus MORE as an extra option.
 */
package com.tuya.smart.login.sdk.api.enums

enum class SocialLoginTypeEnum {
    WECHAT,
    QQ,
    FACEBOOK,
    TWITTER,
    APPLE_ID,
    GOOGLE,
    MORE
}

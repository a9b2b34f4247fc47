/*
 * Converts bridged login data models into the SDK's request entities, and SDK exceptions into
 * bridge error objects. Each adapter maps an integer view type to an enum, throws BridgeException
 * for unmapped numbers, and picks the account type from the account text.
 */
package com.tuya.smart.login.sdk.bridge.utils

import com.tuya.smart.android.common.utils.ValidatorUtil
import com.tuya.smart.android.network.util.BusinessErrorHelper
import com.tuya.smart.dsl.base.ErrorInfo
import com.tuya.smart.dsl.usecase.loginbiz.model.TYAuthCodeDataModel
import com.tuya.smart.dsl.usecase.loginbiz.model.TYPasswordDataModel
import com.tuya.smart.login.sdk.api.enums.AccountTypeEnum
import com.tuya.smart.login.sdk.api.enums.AuthCodeViewTypeEnum
import com.tuya.smart.login.sdk.api.enums.PasswordViewTypeEnum
import com.tuya.smart.login.sdk.api.exception.TYLoginSdkException
import com.tuya.smart.login.sdk.api.model.AuthCodeRequestEntity
import com.tuya.smart.login.sdk.api.model.PasswordRequestEntity
import com.tuya.smart.login.sdk.bridge.exception.BridgeException
import kotlin.collections.mapOf
import kotlin.Pair

/**
 * Copies code and message. The "errorType" entry is added only when errorCode is non-null, so a
 * null code leaves userInfo unset.
 */
fun TYLoginSdkException.errorAdapter(): ErrorInfo =
    ErrorInfo().apply {
        this.code = this@errorAdapter.errorCode
        this.message = this@errorAdapter.message
        this@errorAdapter.errorCode?.let {
            this.userInfo = mapOf(Pair("errorType", BusinessErrorHelper.getErrorTypeByCode(it)))
        }
    }
/**
 * Arguments follow AuthCodeRequestEntity's constructor order. The account is EMAIL only if
 * ValidatorUtil accepts it as an email, so anything else becomes PHONE.
 */
fun TYAuthCodeDataModel.adapter(): AuthCodeRequestEntity {
    return  AuthCodeRequestEntity(
        this.viewType.convertAuthCodeType(),
        this.account,
        this.countryCode,
        this.regionCode,
        this.authCode,
        this.password,
        if (ValidatorUtil.isEmail(this.account)) AccountTypeEnum.EMAIL else AccountTypeEnum.PHONE
    )
}

/**
 * Only 0 to 5 map. For example, 3 gives BINDACCOUNT, while 6 or -1 throws BridgeException.
 */
fun Int.convertAuthCodeType(): AuthCodeViewTypeEnum =
    when(this) {
        0 ->  AuthCodeViewTypeEnum.REGISTER
        1 -> AuthCodeViewTypeEnum.COMPLETEINFO
        2 -> AuthCodeViewTypeEnum.CHANGEPASSWORD
        3 ->AuthCodeViewTypeEnum.BINDACCOUNT
        4 -> AuthCodeViewTypeEnum.TWICELOGIN
        5 -> AuthCodeViewTypeEnum.REBINDACCOUNT
        else -> throw BridgeException("Can not CONVERT AuthCodeType with $this to AuthCodeTypeEnum")
    }

fun TYPasswordDataModel.adapter(): PasswordRequestEntity {
    // Only 0 to 3 are valid here, so a view type of 4 that converts for auth codes throws in this
    // function.
    val passwordViewType =
        when(this.viewType) {
            0 ->  PasswordViewTypeEnum.REGISTER
            1 -> PasswordViewTypeEnum.COMPLETE_INFO
            2 -> PasswordViewTypeEnum.RESET_PASSWORD
            3 -> PasswordViewTypeEnum.BIND_ACCOUNT
            else -> throw BridgeException("Can not CONVERT TYPasswordViewType with $viewType to PasswordViewTypeEnum")
        }
    val accountType = if (ValidatorUtil.isEmail(this.account)) AccountTypeEnum.EMAIL else AccountTypeEnum.PHONE
    // View type and account type come last here, unlike the auth code entity, matching
    // PasswordRequestEntity's constructor.
    return   PasswordRequestEntity(
        this.account,
        this.countryCode,
        this.region,
        this.authCode,
        this.password,
        passwordViewType,
        accountType
    )
}

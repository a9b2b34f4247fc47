/*
 * Password and region lookups that report through plain lambdas, with each failure reduced to one
 * message string. getSubRegionList narrows the lookup to a single location id.
 */
package com.tuya.smart.lighting.project.domain.usecase

import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean

interface ICommonUseCase {
    fun verifyDeletePw(password: String, successAction: (String) -> Unit, failAction: (String) -> Unit)

    fun getRegionList(successAction: (List<LightingRegionListBean>) -> Unit, failAction: (String) -> Unit)

    fun getSubRegionList(locationId: String, successAction: (List<LightingRegionListBean>) -> Unit, failAction: (String) -> Unit)
}

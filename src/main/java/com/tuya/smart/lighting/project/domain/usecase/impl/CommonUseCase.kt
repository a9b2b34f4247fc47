/*
 * Puts the lighting SDK's user and region managers behind callback lambdas. Password checks and
 * the region list report later through SDK callback adapters, while sub-regions are read
 * synchronously from the region manager's cache.
 */
package com.tuya.smart.lighting.project.domain.usecase.impl

import com.tuya.smart.lighting.project.domain.usecase.ICommonUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean

class CommonUseCase:ICommonUseCase {

    override fun verifyDeletePw(password: String, successAction: (String) -> Unit, failAction: (String) -> Unit) {
        val iLightingUser = TuyaLightingKitSDK.getInstance().lightingUserManager
        iLightingUser.getKeyFromPassword(password, VerifyDeletePwCallback(successAction, failAction))
    }


    override fun getRegionList(successAction: (List<LightingRegionListBean>) -> Unit, failAction: (String) -> Unit) {
        val user = TuyaLightingKitSDK.getInstance().lightingUserManager.user
        val regionManager = TuyaLightingKitSDK.getInstance().regionManager
        regionManager.getRegionList(RegionListCallback(failAction,user,successAction))
    }


    override fun getSubRegionList(
        locationId: String,
        successAction: (List<LightingRegionListBean>) -> Unit,
        failAction: (String) -> Unit
    ) {
        val subRegionList = TuyaLightingKitSDK.getInstance().regionManager.getSubRegionListFromCache(locationId)
        // A null cache result calls failAction with an empty message, but an empty list still
        // counts as success. Either lambda runs on the caller's thread before this method returns.
        if (subRegionList == null) failAction("") else successAction(subRegionList)
    }

}

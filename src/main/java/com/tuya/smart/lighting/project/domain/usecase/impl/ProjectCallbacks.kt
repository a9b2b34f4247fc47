/*
 * Adapters that turn the lighting kit's callbacks into the project module's own callback types and
 * lambdas. Project beans are mapped to ProjectBizBean through toBizBean in ProjectUseCase. Other
 * results and every error pass straight through. Where a lambda takes a non-null value, a null
 * result from the kit becomes an empty string or an empty list; ConfigListCallback passes a null
 * list on as null.
 */
package com.tuya.smart.lighting.project.domain.usecase.impl

import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectBean
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.sdk.api.IResultCallback

/** Hands the created project on as a ProjectBizBean. */
class CreateProjectCallback(private val callback: IProjectDataCallback<ProjectBizBean>) : ITuyaResultCallback<LightingProjectBean> {
    override fun onSuccess(result: LightingProjectBean?) {
        // A null project stays null instead of being mapped.
        callback.onSuccess(result?.let { toBizBean(it) })
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback.onError(errorCode, errorMessage)
    }
}

class DeleteProjectCallback(private val callback: IProjectResultCallback) : IResultCallback {
    override fun onSuccess() {
        callback.onSuccess()
    }

    override fun onError(code: String?, error: String?) {
        callback.onError(code, error)
    }
}

class ConfigListCallback(private val callback: IProjectDataCallback<List<LightingProjectConfigsBean>>) :
    ITuyaResultCallback<List<LightingProjectConfigsBean>> {
    override fun onSuccess(result: List<LightingProjectConfigsBean>?) {
        callback.onSuccess(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback.onError(errorCode, errorMessage)
    }
}

class ProjectListCallback(private val callback: IProjectDataCallback<MutableList<ProjectBizBean>>) :
    ITuyaResultCallback<List<LightingProjectBean>> {
    override fun onSuccess(result: List<LightingProjectBean>?) {
        // Each project is mapped in order. A null list stays null instead of becoming empty.
        callback.onSuccess(result?.map { toBizBean(it) }?.toMutableList())
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback.onError(errorCode, errorMessage)
    }
}

/** A right password gives the key to successAction; a wrong one the cloud's message to failAction. */
class VerifyDeletePwCallback(private val successAction: (String) -> Unit, private val failAction: (String) -> Unit) :
    ITuyaResultCallback<String> {
    override fun onSuccess(result: String?) {
        // A null result becomes an empty string, so successAction does not receive null.
        successAction(result ?: "")
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        // The message is preferred. For example, a code with a null message passes the code, and
        // if both are null an empty string is passed.
        failAction(errorMessage ?: errorCode ?: "")
    }
}

/** Regions are offered to a signed-in user only. */
class RegionListCallback(
    private val failAction: (String) -> Unit,
    private val user: User?,
    private val successAction: (List<LightingRegionListBean>) -> Unit
) : ITuyaResultCallback<List<LightingRegionListBean>> {
    override fun onSuccess(result: List<LightingRegionListBean>?) {
        // The user is captured when the callback is built, so this sign-in check reflects that
        // moment, not the moment the reply arrives.
        if (user == null) failAction("") else successAction(result ?: emptyList())
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        // Only the message is passed on. Unlike VerifyDeletePwCallback, this does not fall back to
        // the error code.
        failAction(errorMessage ?: "")
    }
}

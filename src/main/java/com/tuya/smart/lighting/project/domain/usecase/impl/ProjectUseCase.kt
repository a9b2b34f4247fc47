/*
 * Fetches one project, updates it and reads its field limits through the kit's project manager,
 * adapting each reply to the module's callbacks. Kit project beans become ProjectBizBean through
 * toBizBean, which CreateProjectCallback and ProjectListCallback also use. The validation reply is
 * a loosely typed map. It is reshaped into per-field (min, max) pairs that
 * ProjectValidationBizBean.isValid checks lengths against.
 */
package com.tuya.smart.lighting.project.domain.usecase.impl

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingProjectBean

/**
 * One project's info, changes and field limits.
 */
class ProjectUseCase {

    fun getProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager.getProjectInfo(projectId, object : ITuyaResultCallback<LightingProjectBean> {
            override fun onSuccess(result: LightingProjectBean?) {
                // A null project result stays null.
                callback.onSuccess(result?.let { toBizBean(it) })
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    fun updateProject(
        projectId: Long,
        name: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectResultCallback
    ) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager.updateProject(projectId, name, leaderName, leaderMobile,
            detail, regionLocationId, object : ITuyaResultCallback<Boolean> {
                // The Boolean from the kit is not inspected, so any success reply counts as a
                // completed update.
                override fun onSuccess(result: Boolean?) {
                    callback.onSuccess()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }
            })
    }

    fun getValidationInfo(projectId: Long, projectType: Int, callback: IProjectDataCallback<ProjectValidationBizBean>) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager.getValidationInfo(projectId, projectType, object : ITuyaResultCallback<Map<String, Any>> {
            override fun onSuccess(result: Map<String, Any>?) {
                // For example, conditions {name: {min: 1, max: 20}} becomes name -> (1, 20). A
                // missing or non-map conditions entry leaves this map empty, and isValid then
                // accepts every field.
                val conditions = HashMap<String, Pair<Int, Int>>()
                (result?.get("conditions") as? Map<*, *>)?.forEach { (field, limits) ->
                    val range = limits as Map<*, *>
                    // Limits arrive as generic Numbers, so toInt accepts integral or floating
                    // values and truncates them. For example, 20.0 becomes 20.
                    conditions[field.toString()] = Pair((range["min"] as Number).toInt(), (range["max"] as Number).toInt())
                }
                // projectId and projectType come from the request, not from the reply.
                callback.onSuccess(ProjectValidationBizBean(projectId, projectType, conditions))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }
}

/**
 * The copy is positional in constructor order. Reordering ProjectBizBean's String parameters, such
 * as leaderName and leaderMobile, would swap values without a compile error.
 */
internal fun toBizBean(bean: LightingProjectBean) = ProjectBizBean(
    bean.projectId, bean.name, bean.projectType, bean.leaderName, bean.leaderMobile, bean.detail, bean.regionLocationId
)

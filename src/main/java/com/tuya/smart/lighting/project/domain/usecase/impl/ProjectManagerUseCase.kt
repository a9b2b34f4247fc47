/*
 * Passes project creation, deletion, config listing and project listing to the lighting SDK's
 * project manager, wrapping each caller callback in an adapter class. Those four calls return
 * before their result arrives, and the result comes later through the wrapped callback. The
 * current project is read and switched through the family service looked up from
 * MicroServiceManager. Both of those methods call their success lambda synchronously, before
 * returning.
 */
package com.tuya.smart.lighting.project.domain.usecase.impl

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.project.domain.usecase.IProjectManagerUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean

class ProjectManagerUseCase:IProjectManagerUseCase {

    override fun createProject(
        projectType: Int,
        projectName: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    ) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager
            .createProject(projectType,projectName,leaderName,leaderMobile,detail,1,regionLocationId,CreateProjectCallback(callback) )
    }


    override fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager
            .delete(projectId, password,DeleteProjectCallback(callback))
    }


    override fun getConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>>) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager
            .getProjectConfigList(ConfigListCallback(callback))
    }

    override fun getProjectList(callback: IProjectDataCallback<MutableList<ProjectBizBean>>) {
        TuyaLightingKitSDK.getInstance().lightingProjectManager
            .getProjectList(ProjectListCallback(callback))
    }

    /**
     * The current project id is whatever the family service reports as the current home id. There
     * is no failure lambda, so this method reports only through successAction.
     */
    override fun getCurrentProjectId(successAction: (Long) -> Unit) {
        val absFamilyService = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )
        successAction(absFamilyService.getCurrentHomeId())
    }

    override fun shiftCurrentProject(projectId: Long, projectName: String, successAction: () -> Unit) {
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        ).shiftCurrentFamily(projectId, projectName)
        // Runs as soon as shiftCurrentFamily returns, without waiting for any completion signal
        // from the family service.
        successAction()
    }
}

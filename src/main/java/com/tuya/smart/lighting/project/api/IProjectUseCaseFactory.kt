/*
 * Declares the project operations the screens call: storing config and region data, creating,
 * reading, updating and deleting projects, reading field limits, and reading or switching the
 * current project. Cloud-backed calls report through IProjectDataCallback, which carries a
 * possibly null result, or through IProjectResultCallback, which only signals completion. The
 * remaining calls take plain success and failure lambdas. createUseCaseFactory returns a
 * ProjectUseCaseFactory as the implementation.
 */
package com.tuya.smart.lighting.project.api

import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean

/**
 * The project module's operations, as the project screens call them.
 */
interface IProjectUseCaseFactory {
    fun storeConfigData()

    fun storeRegionData()

    fun createProject(
        projectType: Int,
        projectName: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    )

    fun getProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>)

    fun getProjectList(callback: IProjectDataCallback<List<ProjectBizBean>>)

    fun updateProject(
        projectId: Long,
        name: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectResultCallback
    )

    /**
     * The password is sent with the delete request itself.
     */
    fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback)

    fun getValidationInfo(projectId: Long, projectType: Int, callback: IProjectDataCallback<ProjectValidationBizBean>)

    /**
     * Only a success action is taken, so a caller is not told about a failure.
     */
    fun getCurrentProjectId(successAction: (Long) -> Unit)

    fun shiftProject(projectId: Long, projectName: String, successAction: () -> Unit)

    fun verifyDeletePw(password: String, successAction: (String) -> Unit, failAction: (String) -> Unit)

    fun getProjectConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>>)

    /**
     * locationId is nullable here, while ICommonUseCase splits region lookups into two separate
     * calls.
     */
    fun getRegionList(locationId: String?, successAction: ((List<LightingRegionListBean>) -> Unit), failAction: (String) -> Unit)
}

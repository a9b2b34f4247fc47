/*
 * Creates, deletes and lists projects, reads the project type configs, and reads or switches the
 * current project. Unlike IProjectUseCaseFactory, the project list arrives as a MutableList and
 * switching is named shiftCurrentProject.
 */
package com.tuya.smart.lighting.project.domain.usecase

import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean

interface IProjectManagerUseCase {
    fun createProject(
        projectType: Int,
        projectName: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    )

    fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback)

    fun getConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>>)

    /**
     * ProjectListCallback builds this list with toMutableList, so callers may add to it or remove
     * from it.
     */
    fun getProjectList(callback: IProjectDataCallback<MutableList<ProjectBizBean>>)

    fun getCurrentProjectId(successAction: (Long) -> Unit)

    fun shiftCurrentProject(projectId: Long, projectName: String, successAction: () -> Unit)
}

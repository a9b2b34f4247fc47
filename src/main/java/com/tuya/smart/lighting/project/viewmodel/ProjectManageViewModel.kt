/*
 * Loads the project list and the project config list through a lazily created use-case factory,
 * and publishes each result to its own LiveData. Each request calls loading() first. On success it
 * calls success() and then posts the result; on error it calls fail() with the message and drops
 * the error code. When the factory is null, neither callback runs.
 */
package com.tuya.smart.lighting.project.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.lighting.baselib.base.LightingProjectBaseViewModel
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean

class ProjectManageViewModel : LightingProjectBaseViewModel() {

    /**
     * Created on first access. When it is null, both fetches stop after loading().
     */
    private val useCaseFactory: IProjectUseCaseFactory? by lazy { createUseCaseFactory() }
    val projectListResponse = MutableLiveData<List<ProjectBizBean>?>()
    val configListResponse = MutableLiveData<List<LightingProjectConfigsBean>?>()

    fun getProjectList() {
        loading()
        useCaseFactory?.getProjectList(object : IProjectDataCallback<List<ProjectBizBean>> {

            override fun onSuccess(result: List<ProjectBizBean>?) {
                success()
                // postValue can be called from any thread. Observers receive the latest value on
                // the main thread, and a null result is posted as null.
                projectListResponse.postValue(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                fail(errorMessage)
            }
        })
    }

    fun getConfigList() {
        loading()
        useCaseFactory?.getProjectConfigList(object : IProjectDataCallback<List<LightingProjectConfigsBean>> {

            override fun onSuccess(result: List<LightingProjectConfigsBean>?) {
                success()
                configListResponse.postValue(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                fail(errorMessage)
            }
        })
    }
}

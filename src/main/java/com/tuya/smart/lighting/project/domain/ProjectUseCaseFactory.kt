/*
 * Implements the project use-case interface as a thin router: each call is forwarded unchanged to
 * one of three lazily created use cases, and results come back only through the callbacks or
 * lambdas the caller passed. ProjectManagerUseCase takes the calls that span projects (create,
 * list, delete, current id, switching, config list). ProjectUseCase takes the ones about a single
 * project by id (info, update, validation info), and CommonUseCase handles the password check and
 * region lookups. The two store methods stand apart: they write fixed JSON seed strings into user
 * preferences and touch no use case.
 */
package com.tuya.smart.lighting.project.domain

import com.tuya.smart.android.base.utils.UserPreferenceUtil
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback
import com.tuya.smart.lighting.project.domain.usecase.impl.CommonUseCase
import com.tuya.smart.lighting.project.domain.usecase.impl.ProjectManagerUseCase
import com.tuya.smart.lighting.project.domain.usecase.impl.ProjectUseCase
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean

/**
 * 项目业务模块逻辑层，将请求分发给各 UseCase
 */
class ProjectUseCaseFactory : IProjectUseCaseFactory {

    /**
     * Each is created on first use with Kotlin's default synchronized lazy, so one factory
     * instance builds at most one of each use case, and a use case that is never needed is never
     * created.
     */
    private val projectUseCase: ProjectUseCase by lazy { ProjectUseCase() }
    private val projectManagerUseCase: ProjectManagerUseCase by lazy { ProjectManagerUseCase() }
    private val commonUseCase: CommonUseCase by lazy { CommonUseCase() }

    override fun storeConfigData() {
        // Writes under lighting_project_config a JSON array of two project types, 0 and 1. Each
        // has a type name, an icon URL, four spaceAttributes (ids 1 to 4 for type 0, 11 to 14 for
        // type 1) and validationConditions giving min and max for nine field keys. Both types
        // share the same bounds: leader_mobile 7 to 50, area_name and project_address 1 to 100,
        // and the rest 1 to 50. The string is passed on as written and is not parsed here, so
        // edits must keep it valid JSON.
        UserPreferenceUtil.putString("lighting_project_config",
            "[{\"projectType\": 0,\n" +
                "    \"projectTypeName\": \"室内项目\",\n" +
                "    \"projectIconUrl\": \"https://images.cdn.example/app/illumination/park.png\"," +
                "\"spaceAttributes\":[{\"name\":\"园区\",\"iconUrl\":\"https://images.cdn.example/app/illumination/park.png\",\"id\":1}," +
                "{\"name\":\"楼宇\",\"iconUrl\":\"https://images.cdn.example/app/illumination/building.png\",\"id\":2}," +
                "{\"name\":\"楼层\",\"iconUrl\":\"https://images.cdn.example/app/illumination/floor.png\",\"id\":3}," +
                "{\"name\":\"房间\",\"iconUrl\":\"https://images.cdn.example/app/illumination/room.png\",\"id\":4}]" +
                ",\"validationConditions\":{\"area_name\":{\"min\":1,\"max\":100},\"leader_name\":{\"min\":1,\"max\":50}," +
                "\"project_address\":{\"min\":1,\"max\":100},\"group_name\":{\"min\":1,\"max\":50},\"linkage_name\":{\"min\":1," +
                "\"max\":50},\"project_name\":{\"min\":1,\"max\":50},\"calendar_name\":{\"min\":1,\"max\":50}," +
                "\"leader_mobile\":{\"min\":7,\"max\":50},\"scene_name\":{\"min\":1,\"max\":50}}},{\"projectType\": " +
                "1,\n" +
                "    \"projectTypeName\": \"户外项目\",\n" +
                "    \"projectIconUrl\": \"https://images.cdn.example/app/illumination/park.png\"," +
                "\"spaceAttributes\":[{\"name\":\"户外园区\",\"iconUrl\":\"https://images.cdn.example/app/illumination/park.png\",\"id\":11}," +
                "{\"name\":\"户外楼宇\",\"iconUrl\":\"https://images.cdn.example/app/illumination/building.png\",\"id\":12}," +
                "{\"name\":\"户外楼层\",\"iconUrl\":\"https://images.cdn.example/app/illumination/floor.png\",\"id\":13}," +
                "{\"name\":\"户外房间\",\"iconUrl\":\"https://images.cdn.example/app/illumination/room.png\",\"id\":14}]" +
                ",\"validationConditions\":{\"area_name\":{\"min\":1,\"max\":100},\"leader_name\":{\"min\":1,\"max\":50}," +
                "\"project_address\":{\"min\":1,\"max\":100},\"group_name\":{\"min\":1,\"max\":50},\"linkage_name\":{\"min\":1," +
                "\"max\":50},\"project_name\":{\"min\":1,\"max\":50},\"calendar_name\":{\"min\":1,\"max\":50}," +
                "\"leader_mobile\":{\"min\":7,\"max\":50},\"scene_name\":{\"min\":1,\"max\":50}}}]")
    }

    override fun storeRegionData() {
        // Writes under lighting_region_list a JSON array of four top-level regions with locationId
        // "1" to "4", each holding the same five children with locationId "11" to "15". Ids are
        // strings, and a child id such as "12" occurs under every parent, so a child id alone does
        // not tell which parent it came from.
        UserPreferenceUtil.putString("lighting_region_list",
            "[\n" +
                "  {\n" +
                "    \"name\": \"中国\",\n" +
                "    \"pinyinInitials\": \"zg\",\n" +
                "    \"locationId\": \"1\",\n" +
                "    \"children\": [\n" +
                "      {\n" +
                "        \"name\": \"广州\",\n" +
                "        \"pinyinInitials\": \"zj\",\n" +
                "        \"locationId\": \"11\"\n" +
                "      },  {\n" +
                "        \"name\": \"苏州\",\n" +
                "        \"pinyinInitials\": \"sz\",\n" +
                "        \"locationId\": \"12\"\n" +
                "      },  {\n" +
                "        \"name\": \"北京\",\n" +
                "        \"pinyinInitials\": \"bj\",\n" +
                "        \"locationId\": \"13\"\n" +
                "      },  {\n" +
                "        \"name\": \"上海\",\n" +
                "        \"pinyinInitials\": \"sh\",\n" +
                "        \"locationId\": \"14\"\n" +
                "      },  {\n" +
                "        \"name\": \"深圳\",\n" +
                "        \"pinyinInitials\": \"sz\",\n" +
                "        \"locationId\": \"15\"\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "{\n" +
                "    \"name\": \"美国\",\n" +
                "    \"pinyinInitials\": \"mg\",\n" +
                "    \"locationId\": \"2\",\n" +
                "    \"children\": [\n" +
                "      {\n" +
                "        \"name\": \"广州\",\n" +
                "        \"pinyinInitials\": \"zj\",\n" +
                "        \"locationId\": \"11\"\n" +
                "      },  {\n" +
                "        \"name\": \"苏州\",\n" +
                "        \"pinyinInitials\": \"sz\",\n" +
                "        \"locationId\": \"12\"\n" +
                "      },  {\n" +
                "        \"name\": \"北京\",\n" +
                "        \"pinyinInitials\": \"bj\",\n" +
                "        \"locationId\": \"13\"\n" +
                "      },  {\n" +
                "        \"name\": \"上海\",\n" +
                "        \"pinyinInitials\": \"sh\",\n" +
                "        \"locationId\": \"14\"\n" +
                "      },  {\n" +
                "        \"name\": \"深圳\",\n" +
                "        \"pinyinInitials\": \"sz\",\n" +
                "        \"locationId\": \"15\"\n" +
                "      }\n" +
                "    ]\n" +
                "  },{\n" +
                "    \"name\": \"英国\",\n" +
                "    \"pinyinInitials\": \"yg\",\n" +
                "    \"locationId\": \"3\",\n" +
                "    \"children\": [\n" +
                "      {\n" +
                "        \"name\": \"广州\",\n" +
                "        \"pinyinInitials\": \"zj\",\n" +
                "        \"locationId\": \"11\"\n" +
                "      },  {\n" +
                "        \"name\": \"苏州\",\n" +
                "        \"pinyinInitials\": \"sz\",\n" +
                "        \"locationId\": \"12\"\n" +
                "      },  {\n" +
                "        \"name\": \"北京\",\n" +
                "        \"pinyinInitials\": \"bj\",\n" +
                "        \"locationId\": \"13\"\n" +
                "      },  {\n" +
                "        \"name\": \"上海\",\n" +
                "        \"pinyinInitials\": \"sh\",\n" +
                "        \"locationId\": \"14\"\n" +
                "      },  {\n" +
                "        \"name\": \"深圳\",\n" +
                "        \"pinyinInitials\": \"sz\",\n" +
                "        \"locationId\": \"15\"\n" +
                "      }\n" +
                "    ]\n" +
                "  },{\n" +
                "    \"name\": \"加拿大\",\n" +
                "    \"pinyinInitials\": \"jnd\",\n" +
                "    \"locationId\": \"4\",\n" +
                "    \"children\": [\n" +
                "      {\n" +
                "        \"name\": \"广州\",\n" +
                "        \"pinyinInitials\": \"zj\",\n" +
                "        \"locationId\": \"11\"\n" +
                "      },  {\n" +
                "        \"name\": \"苏州\",\n" +
                "        \"pinyinInitials\": \"sz\",\n" +
                "        \"locationId\": \"12\"\n" +
                "      },  {\n" +
                "        \"name\": \"北京\",\n" +
                "        \"pinyinInitials\": \"bj\",\n" +
                "        \"locationId\": \"13\"\n" +
                "      },  {\n" +
                "        \"name\": \"上海\",\n" +
                "        \"pinyinInitials\": \"sh\",\n" +
                "        \"locationId\": \"14\"\n" +
                "      },  {\n" +
                "        \"name\": \"深圳\",\n" +
                "        \"pinyinInitials\": \"sz\",\n" +
                "        \"locationId\": \"15\"\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "]")
    }

    /**
     * Passes every field straight to ProjectManagerUseCase; nullable fields are not checked or
     * trimmed here, and the created project arrives as a ProjectBizBean through callback.
     */
    override fun createProject(
        projectType: Int,
        projectName: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectDataCallback<ProjectBizBean>
    ) {
        projectManagerUseCase.createProject(
            projectType,
            projectName,
            leaderName,
            leaderMobile,
            detail,
            regionLocationId,
            callback
        )
    }

    /**
     * One project is looked up by id through ProjectUseCase, which reports to callback.
     */
    override fun getProjectInfo(projectId: Long, callback: IProjectDataCallback<ProjectBizBean>) {
        projectUseCase.getProjectInfo(projectId, callback)
    }

    /**
     * The whole list comes from ProjectManagerUseCase, not from the per-project use case.
     */
    override fun getProjectList(callback: IProjectDataCallback<List<ProjectBizBean>>) {
        projectManagerUseCase.getProjectList(callback)
    }

    /**
     * Updates go to ProjectUseCase keyed by projectId, while creation goes to
     * ProjectManagerUseCase; every nullable field is forwarded as given.
     */
    override fun updateProject(
        projectId: Long,
        name: String?,
        leaderName: String?,
        leaderMobile: String?,
        detail: String?,
        regionLocationId: String?,
        callback: IProjectResultCallback
    ) {
        projectUseCase.updateProject(
            projectId,
            name,
            leaderName,
            leaderMobile,
            detail,
            regionLocationId,
            callback
        )
    }

    /**
     * This method does not call verifyDeletePw; the password check and the delete are independent
     * calls on different use cases.
     */
    override fun deleteProject(projectId: Long, password: String, callback: IProjectResultCallback) {
        projectManagerUseCase.deleteProject(projectId, password, callback)
    }

    /**
     * Both the project id and the project type are forwarded to ProjectUseCase, and the result
     * arrives as a ProjectValidationBizBean.
     */
    override fun getValidationInfo(projectId: Long,projectType: Int , callback: IProjectDataCallback<ProjectValidationBizBean>) {
        projectUseCase.getValidationInfo(projectId,projectType,callback)
    }

    /**
     * The signature has no failure lambda, so callers hear only of success, receiving the id.
     */
    override fun getCurrentProjectId(successAction: (Long) -> Unit) {
        projectManagerUseCase.getCurrentProjectId(successAction)
    }

    /**
     * Forwards to shiftCurrentProject with both id and name; successAction takes no argument, and
     * no failure lambda is offered here.
     */
    override fun shiftProject(projectId: Long, projectName: String, successAction: () -> Unit) {
        projectManagerUseCase.shiftCurrentProject(projectId, projectName, successAction)
    }

    /**
     * Unlike the data callbacks, both outcomes arrive as String lambdas, and CommonUseCase decides
     * which one to call.
     */
    override fun verifyDeletePw(
        password: String,
        successAction: (String) -> Unit,
        failAction: (String) -> Unit
    ) {
        commonUseCase.verifyDeletePw(password, successAction, failAction)
    }

    /**
     * storeConfigData does not call this, and this method does not read the stored string itself;
     * the list comes from ProjectManagerUseCase.
     */
    override fun getProjectConfigList(callback: IProjectDataCallback<List<LightingProjectConfigsBean>>) {
        projectManagerUseCase.getConfigList(callback)
    }

    /**
     * Chooses between top-level regions and child regions by locationId.
     */
    override fun getRegionList(
        locationId: String?,
        successAction: ((List<LightingRegionListBean>) -> Unit),
        failAction: (String) -> Unit
    ) {
        // null, "" and "  " all take this branch, because isNullOrBlank treats them the same, so
        // each returns the top-level list.
        if (locationId.isNullOrBlank()) {
            commonUseCase.getRegionList(successAction, failAction)
        } else {
            // A non-blank id such as "1" asks for that region's children; the smart cast from
            // isNullOrBlank makes locationId non-null here.
            commonUseCase.getSubRegionList(locationId, successAction, failAction)
        }
    }
}

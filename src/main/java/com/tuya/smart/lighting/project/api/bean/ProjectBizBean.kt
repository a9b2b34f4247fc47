package com.tuya.smart.lighting.project.api.bean

/**
 * A project as the project screens show it.
 */
data class ProjectBizBean(
    var projectId: Long = 0,
    var name: String? = null,
    var projectType: Int = 0,
    var leaderName: String? = null,
    var leaderMobile: String? = null,
    var detail: String? = null,
    var regionLocationId: String? = null
)

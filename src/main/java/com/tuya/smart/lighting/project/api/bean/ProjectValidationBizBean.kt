package com.tuya.smart.lighting.project.api.bean

/**
 * The length limits of a project's text fields: field name to its (min, max).
 */
data class ProjectValidationBizBean(
    var projectId: Long = 0,
    var projectType: Int = 0,
    var conditions: Map<String, Pair<Int, Int>> = emptyMap()
) {
    /** Whether value's length lies within the field's limits; a field without limits takes any value. */
    fun isValid(field: String, value: String?): Boolean {
        val range = conditions[field] ?: return true
        val length = value?.length ?: 0
        return length >= range.first && length <= range.second
    }
}

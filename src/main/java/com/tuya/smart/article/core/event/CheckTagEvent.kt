package com.tuya.smart.article.core.event

/**
 * CheckTagEvent
 */

class CheckTagEvent(var tagList: List<Long>)

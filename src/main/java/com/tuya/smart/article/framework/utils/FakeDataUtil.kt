package com.tuya.smart.article.framework.utils

/**
 * Article page constants: the detail page that an article code is appended to.
 */
object FakeDataUtil {
    val articleDetailUrl = "https://www.example.com/article/detail?articleCode="
}

/*
 * Holds a private logging tag constant in the JVM class ArticleTagViewModelKt.
 */
@file:JvmName("ArticleTagViewModelKt")

package com.tuya.smart.article.component.tag

private const val TAG = "ArticleTagViewModel"

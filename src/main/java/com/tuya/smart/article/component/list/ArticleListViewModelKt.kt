/*
 * Declares a file-private log tag, and JvmName fixes the generated class name.
 */
@file:JvmName("ArticleListViewModelKt")

package com.tuya.smart.article.component.list

private const val TAG = "ArticleListViewModel"

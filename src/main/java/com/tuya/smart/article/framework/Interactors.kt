package com.tuya.smart.article.framework

import com.tuya.smart.article.core.interactor.CancelAllRequest
import com.tuya.smart.article.core.interactor.GetArticleBaseInfo
import com.tuya.smart.article.core.interactor.GetArticleList
import com.tuya.smart.article.core.interactor.GetArticleTagList

/**
 * Interactors
 */
data class Interactors(
    val getArticleBaseInfo: GetArticleBaseInfo,
    val getArticleList: GetArticleList,
    val getArticleTagList: GetArticleTagList,
    val cancelAllRequest: CancelAllRequest
)

/*
 * Declares the callback-based contract for fetching article base info, paged article lists and tag
 * lists. Each fetch returns Unit and reports its outcome through a DataSourceResultListener.
 */
package com.tuya.smart.article.core.data.source

import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.model.ArticleTagList
import com.tuya.smart.article.core.data.model.PhilipArticleData

/**
 * ArticleDataSource
 */
interface ArticleDataSource {

    fun getArticleBaseInfo(baseCode: String, resultListener: DataSourceResultListener<ArticleBaseInfo>)

    /**
     * The page number arrives as a string, and the tags to filter by arrive as Long ids.
     */
    fun getArticleList(page: String, baseCode: String, tagList: List<Long>,
                       resultListener: DataSourceResultListener<PhilipArticleData>)

    fun getArticleTagList(baseCode: String, resultListener: DataSourceResultListener<ArticleTagList>)

    fun cancelAllRequest()
}

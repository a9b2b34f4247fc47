/*
 * Use case that requests one page of articles for a base code, filtered by tag ids, and delegates
 * to the repository.
 */
package com.tuya.smart.article.core.interactor

import com.tuya.smart.article.core.data.model.PhilipArticleData
import com.tuya.smart.article.core.data.repository.ArticleRepository
import com.tuya.smart.article.core.data.source.DataSourceResultListener

/**
 * GetArticleList
 */

class GetArticleList(private val articleRepository: ArticleRepository){

    /**
     * The arguments keep the same order the repository and data source use.
     */
    operator fun invoke(page: String, baseCode: String, tagList: List<Long>,
                        resultListener: DataSourceResultListener<PhilipArticleData>){
        articleRepository.getArticleList(page, baseCode, tagList, resultListener)
    }
}

/*
 * Use case that fetches the article tags for a base code through the repository.
 */
package com.tuya.smart.article.core.interactor

import com.tuya.smart.article.core.data.model.ArticleTagList
import com.tuya.smart.article.core.data.repository.ArticleRepository
import com.tuya.smart.article.core.data.source.DataSourceResultListener

/**
 * GetArticleTagList
 */

class GetArticleTagList(private val articleRepository: ArticleRepository){

    /**
     * Returns nothing; the tag list or the error code and message arrive later through
     * resultListener.
     */
    operator fun invoke(baseCode: String, resultListener: DataSourceResultListener<ArticleTagList>){
        articleRepository.getArticleTagList(baseCode, resultListener)
    }
}

package com.tuya.smart.article.core.interactor

import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.repository.ArticleRepository
import com.tuya.smart.article.core.data.source.DataSourceResultListener

/**
 * GetArticleBaseInfo
 */

class GetArticleBaseInfo(private val articleRepository: ArticleRepository){

    /**
     * Called like a function, as in getArticleBaseInfo(baseCode, listener). The result reaches the
     * caller only through the listener.
     */
    operator fun invoke(baseCode: String, resultListener: DataSourceResultListener<ArticleBaseInfo>){
        articleRepository.getArticleBaseInfo(baseCode, resultListener)
    }
}

/*
 * Keeps one process-wide ArticleRepository backed by HttpArticleDataSource and builds the four use
 * cases on that single repository.
 */
package com.tuya.smart.article.framework

import com.tuya.smart.article.core.data.repository.ArticleRepository
import com.tuya.smart.article.core.interactor.CancelAllRequest
import com.tuya.smart.article.core.interactor.GetArticleBaseInfo
import com.tuya.smart.article.core.interactor.GetArticleList
import com.tuya.smart.article.core.interactor.GetArticleTagList
import com.tuya.smart.article.framework.data.source.HttpArticleDataSource

class ArticleInterceptsManager private constructor(){

    companion object{
        /**
         * Created on first access, and the synchronized lazy gives concurrent first callers the
         * same instance.
         */
        val instance: ArticleInterceptsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ArticleInterceptsManager()
        }
    }

    /**
     * All four interactors share this one repository, so cancelAllRequest reaches the data source
     * the fetch use cases use.
     */
    val articleRepository: ArticleRepository = ArticleRepository(
        dataSource = HttpArticleDataSource()
    )

    /**
     * Because this is a var, the bundle can be reassigned, but a reassignment leaves
     * articleRepository unchanged.
     */
    var interactors: Interactors = Interactors(
        getArticleBaseInfo = GetArticleBaseInfo(articleRepository),
        getArticleList = GetArticleList(articleRepository),
        getArticleTagList = GetArticleTagList(articleRepository),
        cancelAllRequest = CancelAllRequest(articleRepository)
    )


}

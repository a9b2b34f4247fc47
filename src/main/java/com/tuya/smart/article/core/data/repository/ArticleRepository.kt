/*
 * Forwards each article request unchanged to the injected data source. Results and errors reach
 * the caller only through the listener it passes in.
 */
package com.tuya.smart.article.core.data.repository

import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.model.ArticleTagList
import com.tuya.smart.article.core.data.model.PhilipArticleData
import com.tuya.smart.article.core.data.source.ArticleDataSource
import com.tuya.smart.article.core.data.source.DataSourceResultListener

/**
 * ArticleRepository
 */

class ArticleRepository(private val dataSource: ArticleDataSource){


    fun getArticleBaseInfo(baseCode: String, resultListener: DataSourceResultListener<ArticleBaseInfo>){
        dataSource.getArticleBaseInfo(baseCode,resultListener)
    }

    /**
     * Passes the page string and the tag id list through as given, so what an empty tagList means
     * is decided by the data source.
     */
    fun getArticleList(page: String, baseCode: String, tagList: List<Long>,
                       resultListener: DataSourceResultListener<PhilipArticleData>){
        dataSource.getArticleList(page, baseCode, tagList, resultListener)
    }

    fun getArticleTagList(baseCode: String, resultListener: DataSourceResultListener<ArticleTagList>){
        dataSource.getArticleTagList(baseCode, resultListener)
    }

    /**
     * Cancels through the same data source that serves the three fetch methods, so it acts on
     * requests started by any of them.
     */
    fun cancelAllRequest(){
        dataSource.cancelAllRequest()
    }
}

/*
 * Use case that asks the repository to cancel all article requests.
 */
package com.tuya.smart.article.core.interactor

import com.tuya.smart.article.core.data.repository.ArticleRepository

/**
 * CancelAllRequest
 *
 * @description：取消文章所有网络请求
 */

class CancelAllRequest(private val articleRepository: ArticleRepository){

    operator fun invoke(){
        articleRepository.cancelAllRequest()
    }
}

package com.tuya.smart.article.core.data.source

/**
 * DataSourceResultListener
 */
interface DataSourceResultListener<T> {
    /**
     * 数据源请求成功
     * @param result T 返回的数据
     * @return Unit
     */
    fun onSuccess(result: T)

    /**
     * 数据源请求失败
     * @param errorCode String
     * @param errorMessage String
     */
    fun onFailure(errorCode: String, errorMessage: String)
}

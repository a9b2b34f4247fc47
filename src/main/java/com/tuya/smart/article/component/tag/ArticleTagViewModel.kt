/*
 * Supplies the article tag screen with two observable values: the article base info and the tag
 * list for a base code. Publishing the base info is expected to trigger an observer that calls
 * getArticleTagList. The result of that call arrives through an ObservableResultListener bound to
 * articleTagList.
 */
package com.tuya.smart.article.component.tag

import android.app.Application
import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.model.ArticleTagList
import com.tuya.smart.article.framework.ArticleInterceptsManager
import com.tuya.smart.article.framework.CleanViewModel
import com.tuya.smart.article.framework.ObservableResultListener
import unnamed.ObservableData

class ArticleTagViewModel(application: Application) : CleanViewModel(application) {
    val articleBaseInfo: ObservableData<ArticleBaseInfo> = ObservableData()

    val articleTagList: ObservableData<ArticleTagList> = ObservableData()


    /**
     * 获取文章基础信息
     */
    fun getArticleBaseInfo() {
        // Publishes a fixed base info synchronously. Observers of articleBaseInfo receive the
        // "utf-8" base code.
        articleBaseInfo.value =  ArticleBaseInfo().apply {
            baseCode = "utf-8"
            baseId = 123
            currentLang = "zh"
            disclaimer = "显示"
            isDisclaimerShow = true
        }
    }
    
    /**
     * The listener writes the request result into articleTagList, so callers observe that value
     * instead of receiving a return value.
     */
    fun getArticleTagList(baseCode: String) {
        ArticleInterceptsManager.instance.interactors.getArticleTagList(baseCode, ObservableResultListener(articleTagList))
    }


    /**
     * 取消全部请求
     */
    override fun onCleared() {
        super.onCleared()
        // Cancels every request on the shared interactors, not only the ones started by this
        // ViewModel.
        ArticleInterceptsManager.instance.interactors.cancelAllRequest()
    }
}

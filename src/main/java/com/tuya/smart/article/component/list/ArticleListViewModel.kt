/*
 * Exposes base info and article pages as observable values filled by the shared interactors. Each
 * request wraps its target ObservableData in an ObservableResultListener, so the result lands in
 * that holder. Callers are expected to fetch base info first, then pass its baseCode to
 * getArticleList.
 */
package com.tuya.smart.article.component.list

import android.app.Application
import android.content.Context
import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.model.PhilipArticleData
import com.tuya.smart.article.framework.ArticleInterceptsManager
import com.tuya.smart.article.framework.CleanViewModel
import com.tuya.smart.article.framework.ObservableResultListener
import unnamed.ObservableData

class ArticleListViewModel(application: Application) : CleanViewModel(application) {
    val articleBaseInfo = ObservableData<ArticleBaseInfo>()
    val articleData = ObservableData<PhilipArticleData>()

    fun getArticleBaseInfo(context: Context) {
        ArticleInterceptsManager.instance.interactors.getArticleBaseInfo("", ObservableResultListener(articleBaseInfo))
    }

    fun getArticleList(page: String, baseCode: String, tagList: List<Long>) {
        // The page number travels as a string, for example "2" for the second page.
        ArticleInterceptsManager.instance.interactors.getArticleList(page, baseCode, tagList, ObservableResultListener(articleData))
    }

    /**
     * Clearing the model cancels all of the interactors' pending requests, and not only the ones
     * this model started.
     */
    override fun onCleared() {
        super.onCleared()
        ArticleInterceptsManager.instance.interactors.cancelAllRequest.invoke()
    }
}

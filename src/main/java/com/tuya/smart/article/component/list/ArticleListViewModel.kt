package com.tuya.smart.article.component.list

import android.app.Application
import android.content.Context
import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.model.PhilipArticleData
import com.tuya.smart.article.framework.ArticleInterceptsManager
import com.tuya.smart.article.framework.CleanViewModel
import com.tuya.smart.article.framework.utils.FakeDataUtil
import unnamed.ObservableData

class ArticleListViewModel(application: Application) : CleanViewModel(application) {
    val articleBaseInfo = ObservableData<ArticleBaseInfo>()
    val articleData = ObservableData<PhilipArticleData>()

    /**
     * Publishing base info makes the list component reset to page 1 and load articles.
     */
    fun getArticleBaseInfo(context: Context) {
        articleBaseInfo.value = FakeDataUtil.getBaseInforDate(context)
    }

    fun getArticleList(page: String, baseCode: String, tagList: List<Long>) {
        var articleData1 = FakeDataUtil.getListData(getApplication())
        // setValue is called once per element, in list order.
        for(i in 0..articleData1.size -1){
            articleData.setValue(articleData1[i])
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing this view model cancels all requests through the manager singleton's
        // interactors.
        ArticleInterceptsManager.getInstance().interactors.cancelAllRequest.invoke()
    }
}

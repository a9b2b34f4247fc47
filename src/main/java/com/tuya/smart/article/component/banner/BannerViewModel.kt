/*
 * Holds the banner's observable state: articleBaseInfo is filled with fixed values, and
 * articleData is filled from FakeDataUtil.getListData. onCleared cancels all outstanding requests
 * through the shared ArticleInterceptsManager interactors.
 */
package com.tuya.smart.article.component.banner

import android.app.Application
import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.model.PhilipArticleData
import com.tuya.smart.article.framework.ArticleInterceptsManager
import com.tuya.smart.article.framework.CleanViewModel
import com.tuya.smart.article.framework.utils.FakeDataUtil
import unnamed.ObservableData

class BannerViewModel(application: Application) : CleanViewModel(application) {
    val articleBaseInfo = ObservableData<ArticleBaseInfo>()
    val articleData = ObservableData<PhilipArticleData>()

    /**
     * Sets each element of the loaded list on articleData in index order, so the last element is
     * the one left as the current value.
     */
    fun getArticleList(page: String, baseCode: String, tagList: List<Long>) {
        var articleDataList = FakeDataUtil.getListData(getApplication())
        for(i in 0..articleDataList.size -1){
            articleData.setValue(articleDataList[i])
        }


    }
    /**
     * Builds a new ArticleBaseInfo on every call, so every refresh publishes a fresh object to
     * articleBaseInfo observers.
     */
    fun getArticleBaseInfo() {

        var acticleInfo= ArticleBaseInfo()
        acticleInfo.baseCode="utf-8"
        acticleInfo.baseId=123
        acticleInfo.currentLang="zh"
        acticleInfo.disclaimer="显示"
        acticleInfo.disclaimerShow=true

        articleBaseInfo.value=acticleInfo


    }

    /**
     * Runs when the owning ViewModelStore clears this model and cancels every pending request held
     * by the interactors.
     */
    override fun onCleared() {
        super.onCleared()
        ArticleInterceptsManager.getInstance().interactors.cancelAllRequest.invoke()
    }
}

/*
 * Base class for banner components that drives BannerViewModel as a two-step chain. On creation it
 * builds the views, gets the view model from the host context, asks for base info and then
 * registers observers. The base info observer requests page "1" of the articles with that info's
 * baseCode. The article observer then passes topList to setData, which subclasses override along
 * with the turning hooks tied to resume and pause. The host context must be both a
 * ViewModelStoreOwner and a LifecycleOwner, or the casts throw ClassCastException.
 */
package com.tuya.smart.article.component.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.tuya.dynamic.dynamicstyle.BaseComponent
import com.tuya.smart.article.core.data.model.Article
import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.model.PhilipArticleData

abstract class BaseArticleBannerComponent(
    context: Context, inflater: LayoutInflater, viewGroup: ViewGroup, templateId: Int
) : BaseComponent(context, inflater, viewGroup, templateId) {

    /**
     * Assigned only in onComponentCreated. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BannerViewModel

    override fun onComponentCreated() {
        initViews()
        // The view model is scoped to the host's ViewModelStore, so components hosted by the same
        // context share one BannerViewModel.
        viewModel = ViewModelProvider((context as ViewModelStoreOwner)).get(BannerViewModel::class.java)
        getArticleBaseInfo()
        initLiveData()
    }

    open fun initViews() {}

    open fun setData(list: List<Article>) {}

    open fun startTurning() {}

    open fun stopTurning() {}

    fun initLiveData() {
        // A null base info ends the refresh without asking for articles.
        val baseObserver = Observer<ArticleBaseInfo> {
            if (it == null) {
                onRefreshComplete()
                return@Observer
            }
            val baseCode = it.baseCode
            val tagList = listOf<Long>()
            viewModel.getArticleList("1", baseCode, tagList)
        }
        viewModel.articleBaseInfo.observe(context as LifecycleOwner, baseObserver)

        // The refresh is completed on every delivery, including null ones, before the null check
        // skips setData.
        val bannerObserver = Observer<PhilipArticleData?> {
            onRefreshComplete()
            if (it == null) return@Observer
            setData(it.topList)
        }
        viewModel.articleData.observe(context as LifecycleOwner, bannerObserver)
    }

    fun getArticleBaseInfo() {
        viewModel.getArticleBaseInfo()
    }

    override fun onResume() {
        startTurning()
    }

    override fun onPause() {
        stopTurning()
    }

    /**
     * Pull-to-refresh restarts the whole chain from base info rather than reloading only the
     * articles.
     */
    override fun onRefresh() {
        getArticleBaseInfo()
    }
}

package com.tuya.smart.article.component.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.dynamic.dynamicstyle.BaseComponent
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.article.component.list.adapter.PhilipArticleAdapter
import com.tuya.smart.article.component.list.adapter.SpacesItemDecoration
import com.tuya.smart.article.core.data.model.Article
import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.model.PhilipArticleData
import com.tuya.smart.article.core.event.CheckTagEvent
import unnamed.R.IdResources
import unnamed.R.LayoutResources

abstract class BaseArticleListComponent(
    context: Context, inflater: LayoutInflater, viewGroup: ViewGroup, templateId: Int
) : BaseComponent(context, inflater, viewGroup, templateId) {

    /**
     * Companion state is shared by all list instances: a baseCode or totalPage set by one is seen
     * by every other.
     */
    companion object {
        var baseCode: String? = null
        private var totalPage: Int = 1
    }

    lateinit var rv_articles: RecyclerView

    var articleAdapter: PhilipArticleAdapter? = null

    var articlePage = 1

    /**
     * This is initialised at construction, so the context must already be a ViewModelStoreOwner.
     * All lists in one host share a single ArticleListViewModel.
     */
    var viewModel: ArticleListViewModel =
        ViewModelProvider((context as ViewModelStoreOwner)).get(ArticleListViewModel::class.java)

    var tagList = listOf<Long>()

    override fun onCreateMainView(): View {
        return inflater.inflate(LayoutResources.layout_article_list, parentView, false)
    }

    /**
     * rv_articles is lateinit, so initViews must run before initAdapter. The observers are
     * attached before the first request starts.
     */
    override fun onComponentCreated() {
        initViews()
        initAdapter()
        // This registration is paired with unregister in onDestroy; it is how onEvent receives
        // CheckTagEvent.
        TuyaSmartSdk.getEventBus().register(this)
        initLiveData()
        startRequest()
    }

    open fun initViews() {
        mainView.id = IdResources.article_list_container
        rv_articles = mainView.findViewById(IdResources.rv_articles)
        rv_articles.layoutManager = LinearLayoutManager(context)
    }

    open fun initAdapter() {
        articleAdapter = PhilipArticleAdapter(context, ArrayList(), getLayoutId())
        rv_articles.adapter = articleAdapter
        rv_articles.addItemDecoration(SpacesItemDecoration(35))
    }

    abstract fun getLayoutId(): Int

    override fun getRecyclerView(): RecyclerView {
        return rv_articles
    }

    open fun startRequest() {
        viewModel.getArticleBaseInfo(context)
    }

    fun initLiveData() {
        val baseObserver = Observer<ArticleBaseInfo?> {
            if (it == null) {
                onRefreshComplete()
                return@Observer
            }
            updateArticleBaseInfo(it)
        }
        viewModel.articleBaseInfo.observe(context as LifecycleOwner, baseObserver)

        val dataObserver = Observer<PhilipArticleData?> {
            // A null value counts as a failed request, which ends the refresh or load-more and
            // steps the page back.
            it?.let { data -> updateArticleData(data) } ?: requestArticleDataFailed()
        }
        viewModel.articleData.observe(context as LifecycleOwner, dataObserver)
    }

    /**
     * New base info resets paging to page 1 and stores the base code in the shared companion.
     */
    open fun updateArticleBaseInfo(baseBean: ArticleBaseInfo) {
        articleAdapter?.setBaseInfo(baseBean)
        articlePage = 1
        baseCode = baseBean.baseCode
        getArticleList()
    }

    open fun getArticleList() {
        // A missing base code is sent as an empty string.
        viewModel.getArticleList(articlePage.toString(), baseCode ?: "", tagList)
    }

    /**
     * A tag change replaces the filter and reloads from page 1.
     */
    fun onEvent(checkTagEvent: CheckTagEvent) {
        tagList = checkTagEvent.tagList
        articlePage = 1
        getArticleList()
    }

    open fun updateArticleData(data: PhilipArticleData?) {
        if (data == null) {
            onLoadMoreComplete(false)
            return
        }
        // totalPage 0 on a later page ends load-more without touching the list or the stored
        // totalPage. On page 1 it completes the refresh and empties the list below.
        if (data.totalPage == 0 && articlePage > 1) {
            onLoadMoreComplete(false)
            return
        }
        totalPage = data.totalPage
        // Page 1 completes the refresh and replaces the adapter data. Later pages pass
        // refresh=false. Load-more stays possible until the last page.
        val refresh = (articlePage == 1)
        if (refresh) {
            onRefreshComplete()
        }
        onLoadMoreComplete(articlePage < totalPage)
        updateArticleList(data.articleList, refresh)
    }

    open fun updateArticleList(list: List<Article>?, refresh: Boolean) {
        articleAdapter?.setData(list, refresh)
        // A null or empty batch hides the list only when it replaces the data; an empty later
        // page leaves the loaded articles shown.
        if (list != null && list.size > 0) {
            rv_articles.visibility = View.VISIBLE
        } else if (refresh) {
            rv_articles.visibility = View.GONE
        }
    }

    open fun requestArticleDataFailed() {
        // A failed page 1 completes the refresh; a failed later page ends the load-more, which
        // may be tried again.
        if (articlePage == 1) {
            onRefreshComplete()
        }
        onLoadMoreComplete(articlePage > 1)
        // This undoes the increment from onLoadMore and is clamped at 1, so a failure on page 1
        // stays on page 1.
        articlePage--
        if (articlePage < 1) {
            articlePage = 1
        }
    }

    override fun onRefresh() {
        startRequest()
    }

    override fun onLoadMore() {
        // The page is advanced before the request; requestArticleDataFailed steps it back on
        // failure.
        articlePage++
        getArticleList()
    }

    override fun onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this)
    }
}

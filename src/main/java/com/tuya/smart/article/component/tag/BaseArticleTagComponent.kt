/*
 * Shows article tags in a four-column grid that can be expanded or collapsed, and posts the ids of
 * selected tags on the event bus. On creation it builds the views, subscribes to the ViewModel,
 * and then requests base info. The base-info observer requests the tag list with baseCode, and the
 * tag-list observer fills the grid and ends the refresh. The hosting context must be both a
 * ViewModelStoreOwner and a LifecycleOwner, so components in the same host share one
 * ArticleTagViewModel.
 */
package com.tuya.smart.article.component.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.dynamic.dynamicstyle.BaseComponent
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.article.component.tag.adapter.PhiArticleTagAdapter
import com.tuya.smart.article.core.data.model.ArticleBaseInfo
import com.tuya.smart.article.core.data.model.ArticleTag
import com.tuya.smart.article.core.data.model.ArticleTagList
import com.tuya.smart.article.core.event.CheckTagEvent
import unnamed.R

abstract class BaseArticleTagComponent(
        context: Context,
        inflater: LayoutInflater,
        viewGroup: ViewGroup,
        templateId: Int
) : BaseComponent(context, inflater, viewGroup, templateId) {

    /**
     * The cast throws ClassCastException if the context is not a ViewModelStoreOwner.
     */
    var viewModel: ArticleTagViewModel =
            ViewModelProvider(context as ViewModelStoreOwner)[ArticleTagViewModel::class.java]
    var mTagAdapter: PhiArticleTagAdapter? = null
    var rv_tag : RecyclerView = mainView.findViewById(R.id.rv_tag)
    var ll_expand_tips: LinearLayout = mainView.findViewById(R.id.ll_expand_tips)
    var tv_expand: TextView = mainView.findViewById(R.id.tv_expand)
    var iv_expand: ImageView = mainView.findViewById(R.id.iv_expand)

    /**
     * Mirrors the adapter's data so that a clicked position maps back to its ArticleTag.
     */
    private val tagBeans = mutableListOf<ArticleTag>()
    /**
     * Tags the user selected since the last tag list update, in click order.
     */
    private val checkedTagBeans = mutableListOf<ArticleTag>()

    /**
     * Item layout that initViews passes to PhiArticleTagAdapter.
     */
    abstract fun getLayoutId(): Int

    /**
     * 创建主视图
     *
     * @return 主视图
     */
    override fun onCreateMainView() = inflater.inflate(
            R.layout.layout_article_tag, parentView, false
    )


    /**
     * Observers are registered before startRequest, because the base info is published
     * synchronously and could otherwise be missed.
     */
    override fun onComponentCreated() {
        initViews()
        initLiveData()
        startRequest()
    }


    open fun initViews() {
        // Stays hidden until updateTagList receives a non-empty list.
        mainView.visibility = View.GONE
        mainView.id = R.id.tag_container
        mTagAdapter = PhiArticleTagAdapter(context, getLayoutId())
        // The four columns match the threshold in updateTagList, where more than four tags reveal
        // the expand tip.
        val layoutManager = GridLayoutManager(context,4);
        rv_tag.layoutManager = layoutManager
        rv_tag.adapter = mTagAdapter
        initListener()
    }

    open fun initListener() {
        ll_expand_tips.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v);
                mTagAdapter?.isExpand = !mTagAdapter?.isExpand!!
                setExpend()
            }

        })


        mTagAdapter?.setOnTagItemClickListener(object :PhiArticleTagAdapter.OnTagItemClickListener{
            override fun onTagClicked(position: Int) {

                // The tag's current isSelect value decides whether it joins or leaves
                // checkedTagBeans. Every click then broadcasts the full list of checked ids.
                tagBeans[position].apply {
                    if (isSelect) {
                        checkedTagBeans.add(this)
                    }
                    if(!isSelect){
                        checkedTagBeans.remove(this)
                    }
                    TuyaSmartSdk.getEventBus().post(CheckTagEvent(getCheckedTagList()));
                }
            }

        })
    }

    private fun initLiveData() {
        viewModel.articleBaseInfo.observe(context as LifecycleOwner, object : Observer<ArticleBaseInfo?> {
            override fun onChanged(baseInfo: ArticleBaseInfo?) {
                // Without base info there is no base code to request tags with, so only the
                // refresh is finished.
                if (baseInfo == null) {
                    onRefreshComplete()
                    return
                }

                viewModel.getArticleTagList(baseInfo.baseCode)
            }

        })

        viewModel.articleTagList.observe(context as LifecycleOwner, object : Observer<ArticleTagList?> {
            override fun onChanged(tagList: ArticleTagList?) {
                if(tagList == null){
                    onRefreshComplete()
                    return
                }
                updateTagList(tagList.tags)
                onRefreshComplete()
            }

        })
    }

    private fun startRequest() {
        viewModel.getArticleBaseInfo()
    }

    override fun onRefresh() {
        startRequest()
    }

    /**
     * The selection is cleared even when the list is empty. In that case the component hides and
     * returns, and the old tagBeans stay in place. For example, 3 tags hide the expand tip while 6
     * tags show it.
     */
    fun updateTagList(tagBeans: List<ArticleTag>) {
        checkedTagBeans.clear()
        if(tagBeans.size <=0){
            mainView.visibility = View.GONE
            return
        }
        if (tagBeans.size <= 4) {
            ll_expand_tips.visibility = View.GONE
        } else {
            ll_expand_tips.visibility = View.VISIBLE
        }
        mainView.visibility = View.VISIBLE
        this.tagBeans.clear()
        this.tagBeans.addAll(tagBeans)
        // Each new list starts collapsed, and setExpend syncs the tip label and arrow to that
        // state.
        mTagAdapter?.isExpand = false
        setExpend()
        mTagAdapter?.apply {
            updateData(this@BaseArticleTagComponent.tagBeans)
        }
    }

    private fun setExpend() {
        // The label offers the opposite action: "expand" while collapsed, "collapse" while
        // expanded.
        if (!mTagAdapter?.isExpand!!) {
            tv_expand.text = context.resources.getString(R.string.phi_tag_expand)
            iv_expand.setImageResource(R.drawable.ph_arrow_down)
        } else {
            tv_expand.text = context.resources.getString(R.string.phi_tag_collapse)
            iv_expand.setImageResource(R.drawable.ph_arrow_up)
        }
    }

    /**
     * Maps the selected tags to their tagId values in selection order, and returns an empty list
     * when nothing is selected.
     */
    fun getCheckedTagList(): List<Long> {
        if (checkedTagBeans.size > 0) {
            val checkedTags = mutableListOf<Long>()
            checkedTagBeans.forEach {
                checkedTags.add(it.tagId)
            }
            return checkedTags
        } else {
            return emptyList()
        }
    }
}

package com.tuya.smart.article.component.list.template

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tuya.smart.article.component.list.BaseArticleListComponent
import unnamed.R

/**
 * 文章列表实现
 *
 * @see BaseArticleListComponent
 *
 * @param context 上下文
 * @param layoutInflater 布局填充器
 * @param viewGroup 根容器
 */
class ArticleListComponent(
        context: Context,
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        templateId: Int
) : BaseArticleListComponent(context, layoutInflater, viewGroup, templateId) {

    /**
     * 获取布局资源 id
     *
     * @return Int 布局资源 id
     */
    override fun getLayoutId() = R.layout.adapter_article_item_phi
}

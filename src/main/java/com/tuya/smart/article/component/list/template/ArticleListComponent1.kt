/*
 * Supplies the article list with the adapter_article_item_phi1 item layout through the base list
 * component.
 */
package com.tuya.smart.article.component.list.template

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tuya.smart.article.component.list.BaseArticleListComponent
import unnamed.R

class ArticleListComponent1(
        context: Context,
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        templateId: Int
): BaseArticleListComponent(context, layoutInflater, viewGroup, templateId) {
    /**
     * The base component inflates each list item from this layout resource.
     */
    override fun getLayoutId(): Int {
       return R.layout.adapter_article_item_phi1
    }
}

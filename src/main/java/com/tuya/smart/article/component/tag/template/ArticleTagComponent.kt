/*
 * Supplies the layout for an article tag component and passes every constructor argument unchanged
 * to BaseArticleTagComponent.
 */
package com.tuya.smart.article.component.tag.template

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tuya.smart.article.component.tag.BaseArticleTagComponent
import unnamed.AppResources

/**
 * ArticleTagComponent
 *
 * @description：文章标签
 */

class ArticleTagComponent(context: Context, layoutInflater: LayoutInflater,
                          viewGroup: ViewGroup, templateId: Int):BaseArticleTagComponent(context, layoutInflater, viewGroup ,templateId){
    /**
     * Returns the same layout resource whatever templateId was passed to the constructor.
     */
    override fun getLayoutId(): Int {
        return AppResources.LayoutResources.scene_item_article_tag_phi
    }
}

/*
 * Supplies the article entry of the bottom tab bar. getIndicatorView builds the tab button from
 * the shared TabUiFactory with the title "article", message-style icons and the factory's normal
 * and selected text colours. getFragment gives the content shown when the tab is chosen.
 */
package com.tuya.smart.article;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.article.ui.ArticleFragment;

import unnamed.AppResources;
import unnamed.TabUiFactory;

public class TyArticleTabGetter extends BaseTabWidget implements ITabGetter {

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi tabItemUi = TabUiFactory.getInstance().createTabItem(context);
        tabItemUi.setTitle("article");

        // The first drawable is the unselected icon and the second the selected one, matching the
        // colour order on the next line.
        tabItemUi.setIconResources(AppResources.DrawableResources.ty_tabbar_message_normal, AppResources.DrawableResources.ty_tabbar_message_select);
        tabItemUi.setTitleColors(TabUiFactory.getInstance().getTextColorNormal(), TabUiFactory.getInstance().getTextColorSelect());
        return tabItemUi.getContentView();
    }

    @Override
    public Fragment getFragment() {
        // A new fragment is made on each call, so no fragment state is shared between calls.
        return new ArticleFragment();
    }
}

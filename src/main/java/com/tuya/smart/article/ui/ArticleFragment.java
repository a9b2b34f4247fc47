package com.tuya.smart.article.ui;

import com.tuya.dynamic.dynamicstyle.base.SwipeLoadDynamicFragment;
import com.tuya.dynamic.dynamicstyle.service.TYDynamicPageName;

/**
 * The article tab; its sections come from the page config.
 */
@TYDynamicPageName("article_tab")
public class ArticleFragment extends SwipeLoadDynamicFragment {
}

package com.tuya.smart.article.ui;

import android.os.Bundle;

import com.example.light.R;
import com.tuya.dynamic.dynamicstyle.base.SwipeLoadDynamicActivity;
import com.tuya.dynamic.dynamicstyle.service.TYDynamicPageName;

/**
 * The article page opened by the "article_page" route; its sections come from the page config.
 */
@TYDynamicPageName("article_page")
public class ArticleActivity extends SwipeLoadDynamicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle(getString(R.string.article_title));
        setDisplayHomeAsUpEnabled();
    }
}

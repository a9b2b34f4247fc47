/*
 * Turns a route string into an Activity launch. "article_page" targets ArticleActivity, and any
 * bundle is copied in as extras. A context that is not an Activity gets a new-task flag, and a
 * positive request code starts the screen for a result through ActivityNavigator.
 */
package com.tuya.smart.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.article.ui.ArticleActivity;

import unnamed.ActivityNavigator;
import unnamed.RouteService;

public class ArticleApp extends RouteService {

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        switch (uri) {
            case "article_page":
                intent.setClass(context, ArticleActivity.class);
                break;
        }

        if (bundle != null) intent.putExtras(bundle);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A positive requestCode casts context to Activity, so that path needs an Activity
        // context.
        if (requestCode > 0) {
            ActivityNavigator.startForResult((Activity) context, intent, requestCode, 0, false);
        } else {
            context.startActivity(intent);
        }
    }
}

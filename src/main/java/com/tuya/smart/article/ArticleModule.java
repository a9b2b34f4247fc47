package com.tuya.smart.article;

import unnamed.Router;

/**
 * The article part's routes. The Application calls register once.
 */
public class ArticleModule {

    public static void register() {
        Router.register("article_page", new ArticleApp());
    }
}

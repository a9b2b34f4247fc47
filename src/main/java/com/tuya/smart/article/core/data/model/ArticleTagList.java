/*
 * The body of the tag list response, holding a tags list that stays null until it is set.
 */
package com.tuya.smart.article.core.data.model;

import java.util.List;

public class ArticleTagList {

    private List<ArticleTag> tags;

    public List<ArticleTag> getTags() {
        return tags;
    }

    public void setTags(List<ArticleTag> tags) {
        this.tags = tags;
    }
}

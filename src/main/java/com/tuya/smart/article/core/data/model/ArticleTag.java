package com.tuya.smart.article.core.data.model;

/**
 * A tag of the article filter; select is the on-screen choice only.
 */
public class ArticleTag {

    private Long tagId;
    private String name;
    private boolean select;

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

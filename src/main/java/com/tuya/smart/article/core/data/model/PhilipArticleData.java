package com.tuya.smart.article.core.data.model;

import java.util.List;

/**
 * One page of the article list: the pinned articles, the page's articles and the page count.
 */
public class PhilipArticleData {

    private List<Article> topList;
    private List<Article> articleList;
    private int totalPage;

    public List<Article> getTopList() {
        return topList;
    }

    public void setTopList(List<Article> topList) {
        this.topList = topList;
    }

    public List<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}

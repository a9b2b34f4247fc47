/*
 * Carries one article's metadata (titles, codes, ids, content URL and timestamps as strings) and
 * can be passed through an Android Parcel. writeToParcel and the Parcel constructor handle the
 * same ten fields in the same order. publish, top, gmtCreate and lang are not written, so after a
 * round trip they hold their defaults of 0, false and null. The no-argument constructor leaves
 * every field at its default until setters fill it.
 */
package com.tuya.smart.article.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Article implements Parcelable {

    public Article() {
    }

    /**
     * Parcel data is read strictly in sequence, so this order must mirror writeToParcel exactly.
     * Swapping two string reads would put, for example, the title into publishTime. Swapping a
     * string with an int would misread every later value.
     */
    protected Article(Parcel in) {
        publishTime = in.readString();
        title = in.readString();
        subTitle = in.readString();
        gmtModified = in.readString();
        baseCode = in.readString();
        baseId = in.readInt();
        articleCode = in.readString();
        articleId = in.readInt();
        contentUrl = in.readString();
        mainPic = in.readInt();
    }

    private String publishTime;
    private String title;
    private String subTitle;
    private String gmtModified;
    private String baseCode;
    private int baseId;
    private String articleCode;
    private int articleId;
    private String contentUrl;
    private int mainPic;
    /**
     * These four fields have getters and setters but are not part of the parcel.
     */
    private int publish;
    private boolean top;
    private String gmtCreate;
    private String lang;

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public int getMainPic() {
        return mainPic;
    }

    public void setMainPic(int mainPic) {
        this.mainPic = mainPic;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(publishTime);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(gmtModified);
        dest.writeString(baseCode);
        dest.writeInt(baseId);
        dest.writeString(articleCode);
        dest.writeInt(articleId);
        dest.writeString(contentUrl);
        dest.writeInt(mainPic);
    }

    /**
     * Android finds this public static CREATOR by name to rebuild Article objects. newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}

/*
 * Plain holder for settings of an article base rather than a single article: its code and id, the
 * current language, and the disclaimer text with a flag for showing it. It has no logic and is not
 * Parcelable, and unset fields stay null, false or 0.
 */
package com.tuya.smart.article.core.data.model;

public class ArticleBaseInfo {

    private String baseCode;
    private String currentLang;
    private String disclaimer;
    private boolean disclaimerShow;
    private int baseId;

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public String getCurrentLang() {
        return currentLang;
    }

    public void setCurrentLang(String currentLang) {
        this.currentLang = currentLang;
    }

    public boolean isDisclaimerShow() {
        return disclaimerShow;
    }

    public void setDisclaimerShow(boolean disclaimerShow) {
        this.disclaimerShow = disclaimerShow;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }
}

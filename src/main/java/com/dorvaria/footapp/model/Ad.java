/*
 * Serializable holder of advertising settings: the AdMob app id, interstitial ad unit ids for the
 * match, news, forum and pronostic screens with one AdMob and one Facebook id each, two banner
 * ids, a native ad id, and several display settings. Each setter stores its argument unchanged,
 * with no null or range check. Each getter returns the stored value as is. The model does no work
 * of its own; it only carries these values between the code that fills them and the code that
 * reads them.
 */
package com.dorvaria.footapp.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java serialization, for example as a
 * Serializable Intent extra. Every field is a String or an int, so no field stops that.
 */
public class Ad  implements Serializable {

    /**
     * The id fields from here through nativeAd and showIntertitielOnStart start as null until a
     * setter fills them. The display settings further down carry defaults instead.
     */
    private String admobAppId;
    private String admobIntertitielMatchAdUnit;
    private String facebookintertitielMatchAdUnit;
    private String admobIntertitielNewsAdUnit;
    private String facebookintertitielNewsAdUnit;
    private String admobIntertitielForumAdUnit;
    private String facebookintertitielForumAdUnit;
    private String admobintertitielPronosticAdUnit;
    private String facebookintertitielPronosticAdUnit;
    private String bannerAdmob;
    private String bannerFacebook;
    private String nativeAd;
    /**
     * Kept as a String, not a boolean, so a caller decides by comparing its text. It is null until
     * set.
     */
    private String showIntertitielOnStart;
    /**
     * The default of 5 holds until setDisplayAdEvery replaces it. Zero or negative values are
     * stored as given.
     */
    private int displayAdEvery = 5;
    /**
     * Defaults to 1. As with displayAdEvery, no bound is enforced on the value passed to the
     * setter.
     */
    private int displayIntertitielEvery = 1;
    /**
     * Defaults to the text "ADMOB". The setter accepts any String, null included, and does not
     * check it against the provider-specific fields above.
     */
    private String adProvider = "ADMOB";
    /**
     * Unlike the id fields, this starts non-null, so getAppOpen returns a String object until a
     * caller sets null.
     */
    private String appOpen = "";
    /**
     * Defaults to "large_icon". The underscore form of the name is kept in both accessors,
     * getNews_type and setNews_type.
     */
    private String news_type = "large_icon";

    public String getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getShowIntertitielOnStart() {
        return showIntertitielOnStart;
    }

    public void setShowIntertitielOnStart(String showIntertitielOnStart) {
        this.showIntertitielOnStart = showIntertitielOnStart;
    }

    public int getDisplayAdEvery() {
        return displayAdEvery;
    }

    public void setDisplayAdEvery(int displayAdEvery) {
        this.displayAdEvery = displayAdEvery;
    }

    public int getDisplayIntertitielEvery() {
        return displayIntertitielEvery;
    }

    public void setDisplayIntertitielEvery(int displayIntertitielEvery) {
        this.displayIntertitielEvery = displayIntertitielEvery;
    }

    public String getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }

    public String getAdProvider() {
        return adProvider;
    }

    public void setAdProvider(String adProvider) {
        this.adProvider = adProvider;
    }

    public String getAdmobIntertitielMatchAdUnit() {
        return admobIntertitielMatchAdUnit;
    }

    public void setAdmobIntertitielMatchAdUnit(String admobIntertitielMatchAdUnit) {
        this.admobIntertitielMatchAdUnit = admobIntertitielMatchAdUnit;
    }

    public String getFacebookintertitielMatchAdUnit() {
        return facebookintertitielMatchAdUnit;
    }

    public void setFacebookintertitielMatchAdUnit(String facebookintertitielMatchAdUnit) {
        this.facebookintertitielMatchAdUnit = facebookintertitielMatchAdUnit;
    }

    public String getAdmobIntertitielNewsAdUnit() {
        return admobIntertitielNewsAdUnit;
    }

    public void setAdmobIntertitielNewsAdUnit(String admobIntertitielNewsAdUnit) {
        this.admobIntertitielNewsAdUnit = admobIntertitielNewsAdUnit;
    }

    public String getFacebookintertitielNewsAdUnit() {
        return facebookintertitielNewsAdUnit;
    }

    public void setFacebookintertitielNewsAdUnit(String facebookintertitielNewsAdUnit) {
        this.facebookintertitielNewsAdUnit = facebookintertitielNewsAdUnit;
    }

    public String getAdmobIntertitielForumAdUnit() {
        return admobIntertitielForumAdUnit;
    }

    public void setAdmobIntertitielForumAdUnit(String admobIntertitielForumAdUnit) {
        this.admobIntertitielForumAdUnit = admobIntertitielForumAdUnit;
    }

    public String getFacebookintertitielForumAdUnit() {
        return facebookintertitielForumAdUnit;
    }

    public void setFacebookintertitielForumAdUnit(String facebookintertitielForumAdUnit) {
        this.facebookintertitielForumAdUnit = facebookintertitielForumAdUnit;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public String getAdmobintertitielPronosticAdUnit() {
        return admobintertitielPronosticAdUnit;
    }

    public void setAdmobintertitielPronosticAdUnit(String admobintertitielPronosticAdUnit) {
        this.admobintertitielPronosticAdUnit = admobintertitielPronosticAdUnit;
    }

    public String getFacebookintertitielPronosticAdUnit() {
        return facebookintertitielPronosticAdUnit;
    }
    public String getBannerFacebook() {
        return bannerFacebook;
    }

    public void setBannerFacebook(String bannerFacebook) {
        this.bannerFacebook = bannerFacebook;
    }
    public void setFacebookintertitielPronosticAdUnit(String facebookintertitielPronosticAdUnit) {
        this.facebookintertitielPronosticAdUnit = facebookintertitielPronosticAdUnit;
    }

    public String getBannerAdmob() {
        return bannerAdmob;
    }

    public void setBannerAdmob(String bannerAdmob) {
        this.bannerAdmob = bannerAdmob;
    }
    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }
}

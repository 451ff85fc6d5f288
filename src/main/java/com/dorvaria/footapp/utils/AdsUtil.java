/*
 * Decides whether an interstitial ad should appear on the current news or match view and stores
 * the ad settings those decisions read. The settings are kept as a JSON-serialized Ad in the
 * private "prefs" file, under the "Ads" key. Each show method reads the interval from that Ad and
 * updates its own counter in the same file.
 */
package com.dorvaria.footapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dorvaria.footapp.model.Ad;

public class AdsUtil {
    public static final String PREFS = "prefs";
    public static final String ADS_EVERY = "ads_every";
    public static final String INTERTITIEL_EVERY = "intertitiel_every";
    public static final String ADS_MATCH_CONFIG = "ads_match";
    public static final String ADS_NEWS_CONFIG = "ads_news";

    /**
     * Stores the counter as the remainder rather than a running total, so it cycles from 0 to n-1
     * and never grows. With an interval of 3 and no stored value, the default of 1 gives 2, then 0
     * (true), then 1, 2, 0 (true).
     */
    public static boolean showNewsAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int displayNewsAdsEvery = getAdsConfig(context).getDisplayIntertitielEvery();
        int newsCount = prefs.getInt(ADS_NEWS_CONFIG, 1);
        newsCount = newsCount + 1;
        int newsRemainder = newsCount % displayNewsAdsEvery;
        prefs.edit().putInt(ADS_NEWS_CONFIG, newsRemainder).apply();
        return newsRemainder == 0;
    }

    /**
     * This counter defaults to 0, not 1. With an interval of 3 the calls give 1, 2, 0, so the
     * third call is the first to return true.
     */
    public static boolean showMatchAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int displayMatchAdsEvery = getAdsConfig(context).getDisplayIntertitielEvery();
        int matchCount = prefs.getInt(ADS_MATCH_CONFIG, 0);
        matchCount = matchCount + 1;
        int matchRemainder = matchCount % displayMatchAdsEvery;
        prefs.edit().putInt(ADS_MATCH_CONFIG, matchRemainder).apply();
        return matchRemainder == 0;
    }

    public static void saveAdsConfig(Context context, Ad adsParams) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(adsParams);
        prefs.edit().putString("Ads", json).apply();
    }

    /**
     * If nothing was saved and parsing yields null, a fresh default Ad is returned, so callers
     * always get an object.
     */
    public static Ad getAdsConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString("Ads", "");
        Gson gson = new Gson();
        Ad ad = gson.fromJson(json, Ad.class);
        if (ad == null) {
            return new Ad();
        } else {
            return ad;
        }
    }
}

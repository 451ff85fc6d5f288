/*
 * Reads and writes small per-user settings in the private "prefs" file: the onboarding flag, the
 * favorite team as Gson JSON, and a comma-joined list of match ids. The default shared preferences
 * supply the chosen language. The file also starts Play Store and share intents. Every write uses
 * apply(), so it is saved asynchronously.
 */
package com.dorvaria.footapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.content.Intent;

import com.google.gson.Gson;
import com.dorvaria.footapp.model.Team;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

//helper class to handle simple app configs
public class ConfigUtil {
    final static String FAVORITE_TEAM_CONFIG = "favorite_team_config";
    final static String ON_BOARDING_DISPLAYED_CONFIG = "on_boarding_config";
    final static String PRONOSTICS_CONFIG = "pronostics";
    final static String PREFS = "prefs";

    /**
     * Returns true until updateOnboardingStatus has stored the flag, so onboarding shows only on
     * runs before that call.
     */
    public static boolean showOnboardingScreen(Context context) {
        SharedPreferences manager = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return !manager.getBoolean(ON_BOARDING_DISPLAYED_CONFIG, false);
    }

    public static void updateOnboardingStatus(Context context) {
        SharedPreferences.Editor manager = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        manager.putBoolean(ON_BOARDING_DISPLAYED_CONFIG, true);
        manager.apply();
    }

    /**
     * Returns null when no team is stored, when removeFavTeam has blanked the value, or when
     * parsing throws, because the exception is swallowed. Callers must null-check.
     */
    public static Team getFavoriteTeam(Context context) {
        SharedPreferences manager = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = manager.getString(FAVORITE_TEAM_CONFIG, "");
        Team team = null;
        try {
            team = new Gson().fromJson(json, Team.class);
        } catch (Exception e) {
        }
        return team;
    }

    /**
     * A saved "language" wins; otherwise the first two characters of the system locale are used.
     * Outside "channel" packages, "en" becomes "fr", so with "en" only "fr" or "ar" survive. For
     * example, "de" yields "en" in a "channel" package and "fr" elsewhere.
     */
    public static String getDefaultLocale(Context context) {
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String locale = mSettings.getString("language", "");
        if(locale.equals("")){
            locale = Locale.getDefault().toString().substring(0,2);
        }

        if(!context.getPackageName().contains("channel") && locale.equals("en"))
            return "fr";
        if (locale.equals("fr") || locale.equals("en") || locale.equals("ar"))
            return locale;
        else
            if(context.getPackageName().contains("channel"))
            return "en";
            else
                return "fr";
    }

    public static void updateUserFavoriteTeam(Context context, Team team) {
        SharedPreferences.Editor manager = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        manager.putString(FAVORITE_TEAM_CONFIG, gson.toJson(team));
        manager.apply();
    }

    /**
     * Writes an empty string rather than removing the key, which getFavoriteTeam turns into null.
     */
    public static void removeFavTeam(Context context){
        SharedPreferences.Editor manager = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        manager.putString(FAVORITE_TEAM_CONFIG, "");
        manager.apply();
    }

    /**
     * Tries the store app's market URI first and falls back to the web page only when no activity
     * handles that URI.
     */
    public static void openStore(Context context) {
        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * The subject serves both as the email-style subject extra and as the chooser's title.
     */
    public static void shareContent(Context context, String text, String subject){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(share, subject));
    }

    /**
     * The returned list is a fixed-size view from Arrays.asList, so callers cannot add to it. An
     * empty stored value gives a list holding one empty string.
     */
    public static List<String> getPronostics(Context context) {
        SharedPreferences manager = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String pro = manager.getString(PRONOSTICS_CONFIG, "");
        return Arrays.asList(pro.split(","));
    }

    /**
     * Appends without checking for duplicates. Starting empty, the split yields one empty element,
     * so adding "42" stores ",42" and getPronostics then returns ["", "42"].
     */
    public static void setPronostics(Context context, String matchId) {
        SharedPreferences manager = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        String existingStr = manager.getString(PRONOSTICS_CONFIG, "");
        String[] existingArray = existingStr.split(",");
        List<String> existingList = new ArrayList<>(Arrays.asList(existingArray));
        existingList.add(matchId);

        String res = TextUtils.join(",", existingList.toArray());

        manager.edit().putString(PRONOSTICS_CONFIG, res).apply();
    }

    /**
     * Whatever matchId is passed, the stored value ends up empty, so every saved id is erased.
     */
    public static void clearPronostics(Context context, String matchId) {
        SharedPreferences manager = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String existingStr = manager.getString(PRONOSTICS_CONFIG, "");
        String[] existingArray = existingStr.split(",");
        List<String> existingList = new ArrayList<>(Arrays.asList(existingArray));
        existingList.add(matchId);
        String res = TextUtils.join(",", existingList.toArray());
        res = "";
        manager.edit().putString(PRONOSTICS_CONFIG, res).apply();
    }
}

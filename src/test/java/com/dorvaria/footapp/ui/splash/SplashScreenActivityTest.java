/*
 * Checks where the splash screen leads after its delay. On a first run it goes to team choice,
 * resets the ranking filter and stores the ad config; with a stored favourite team it goes to the
 * main screen. routeAfterSplash starts the splash, asserts that nothing has started yet, advances
 * the main looper by 3.5 seconds and returns the intent started then.
 */
package com.dorvaria.footapp.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.model.Ad;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.team.TeamActivity;
import com.dorvaria.footapp.utils.AdsUtil;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class SplashScreenActivityTest extends AppTestCase {

    private Intent routeAfterSplash() {
        SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent());
        // This is checked before the clock moves, so a splash that opened its next screen at once
        // fails here.
        assertNull("the splash waits 3.5 s", nextStarted(splash));
        // idleFor moves Robolectric's main-looper clock forward and runs the delayed routing
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(3500, TimeUnit.MILLISECONDS);
        return nextStarted(splash);
    }

    @Test
    public void firstRunOpensTeamChoiceAndSavesRemoteAdConfig() {
        // A filter other than the default is stored first, so the reset is visible.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("ranking_filter_state", "cl_caf_a").apply();

        Intent next = routeAfterSplash();

        assertEquals(TeamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the filters are reset", "Algeria", PreferenceManager.getDefaultSharedPreferences(context())
                .getString("ranking_filter_state", null));
        // The config is read back through AdsUtil after the splash ran, so these values show what
        // the splash saved.
        Ad ad = AdsUtil.getAdsConfig(context());
        assertEquals("ADMOB", ad.getAdProvider());
        assertEquals(3, ad.getDisplayIntertitielEvery());
        assertEquals("interstitial-news-placeholder", ad.getAdmobIntertitielNewsAdUnit());
    }

    @Test
    public void storedFavouriteTeamOpensMainScreen() {
        chooseTeam("deserthawks");

        Intent next = routeAfterSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Checks the interstitial counters for news and match openings with an interval of three; each
 * showNewsAds or showMatchAds call advances only its own count and returns true on every third.
 */
package com.dorvaria.footapp.utils;

import static org.junit.Assert.assertEquals;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.model.Ad;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsUtilTest extends AppTestCase {

    @Test
    public void interstitialsShowOnceEveryConfiguredNumberOfOpenings() {
        Ad config = new Ad();
        config.setDisplayIntertitielEvery(3);
        AdsUtil.saveAdsConfig(context(), config);
        List<Boolean> news = new ArrayList<>();
        List<Boolean> matches = new ArrayList<>();
        // Traced: the news count goes from 1 to 2 and then 3, so the second call is true and the
        // fifth (at 6) too. The match count reaches 3 on the third call and 6 on the sixth. The
        // interleaved calls show that the two counts are separate.
        for (int i = 0; i < 6; i++) {
            news.add(AdsUtil.showNewsAds(context()));
            matches.add(AdsUtil.showMatchAds(context()));
        }
        // The news count starts at 1, the match count at 0.
        assertEquals(Arrays.asList(false, true, false, false, true, false), news);
        assertEquals(Arrays.asList(false, false, true, false, false, true), matches);
    }
}

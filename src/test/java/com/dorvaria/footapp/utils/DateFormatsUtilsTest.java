/*
 * Checks the relative-age labels and the calendar-day comparison. The day test changes the JVM
 * default time zone, so restoreZone puts back the zone saved at construction after every test.
 */
package com.dorvaria.footapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

public class DateFormatsUtilsTest {

    /**
     * Captured when JUnit creates the instance, which happens before each test method.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void elapsedTimeIsShownInItsLargestUnit() {
        // now is taken once, so the offsets sit away from unit boundaries. 90 s gives 1m and 30 h
        // gives one day, so each unit is cut, not rounded.
        long now = System.currentTimeMillis();
        assertEquals("30s", DateFormatsUtils.getDisplayableTime(now - 30_000));
        assertEquals("1m", DateFormatsUtils.getDisplayableTime(now - 90_000));
        assertEquals("10m", DateFormatsUtils.getDisplayableTime(now - 10 * 60_000));
        assertEquals("3h", DateFormatsUtils.getDisplayableTime(now - 3 * 3_600_000));
        assertEquals("1 jour", DateFormatsUtils.getDisplayableTime(now - 30 * 3_600_000L));
        assertEquals("5 jours", DateFormatsUtils.getDisplayableTime(now - 5 * 86_400_000L));
        assertEquals("", DateFormatsUtils.getDisplayableTime(now + 60_000));
    }

    @Test
    public void posteriorDayComparesCalendarDaysNotHours() {
        // UTC fixes where the day boundary falls; isPosteriorDay takes seconds, not milliseconds.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long lateTuesday = 1_715_644_800L + 23 * 3600;   // 2024-05-14 23:00 UTC, in seconds
        long earlyTuesday = 1_715_644_800L + 3600;
        // Two hours after late Tuesday crosses midnight, so that pair counts as a later day. Early
        // and late Tuesday, 22 h apart, are the same day, and the first argument must be the later
        // one.
        long earlyWednesday = lateTuesday + 2 * 3600;
        assertTrue(DateFormatsUtils.isPosteriorDay(earlyWednesday, lateTuesday));
        assertFalse(DateFormatsUtils.isPosteriorDay(lateTuesday, earlyTuesday));
        assertFalse(DateFormatsUtils.isPosteriorDay(lateTuesday, earlyWednesday));
    }
}

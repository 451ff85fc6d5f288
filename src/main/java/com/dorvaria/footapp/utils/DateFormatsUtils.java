/*
 * Formats timestamps for display. Epoch milliseconds become short elapsed-time labels with French
 * unit words. Epoch seconds become capitalized day headings or localized today/tomorrow strings.
 * Two epoch-second values can be compared by calendar day. Format keys passed to
 * getDisplayableMatchDate must be one of the two public constants.
 */
package com.dorvaria.footapp.utils;

import android.content.Context;
import android.os.Build;

import com.dorvaria.footapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;

public class DateFormatsUtils {

    private static final String SECONDS_AGO = "s";
    private static final String MINUTES_AGO = "m";
    private static final String HOURS_AGO = "h";
    private static final String DAYS_AGO = " jours";
    private static final String MONTHS_AGO = " mois";
    private static final String YEARS_AGO = " ans";
    private static final String YESTERDAY = "1 jour";
    private static final String ONE_HOUR = "1h";
    private static final String ONE_MINUTE = "1m";
    private static final String ONE_SECOND = "1s";
    private static final String ONE_MONTH = "1 mois";
    private static final String ONE_YEAR = "1 ans";
    public final static String DATE_FORMAT_MATCH_DETAILS = "match_details";
    public final static String DATE_FORMAT_STICKY_HEADER = "matches_sticky_header";

    /**
     * Takes epoch milliseconds and returns "" for a time equal to or after now. Otherwise the
     * elapsed seconds pick the first matching bucket. For example, 10800 s gives "3h", 50 minutes
     * gives "1h", and 40 days gives 40/31 = 1 month, shown as "1 mois".
     */
    public static String getDisplayableTime(long dateTime) {
        String displayTime = "";
        Long nowTime = System.currentTimeMillis();
        if (nowTime > dateTime) {
            long duration = (nowTime - dateTime) / 1000; //in seconds
            long seconds = duration;
            long minutes = seconds / (60);
            long hours = minutes / 60;
            long days = hours / 24;
            long months = days / 31;
            long years = days / 365;

            if (seconds < 0) {
                displayTime = "not yet";
            } else if (seconds < 60) {
                displayTime = (seconds == 1 ? ONE_SECOND : seconds + SECONDS_AGO);
            } else if (seconds < 120) {
                displayTime = ONE_MINUTE;
            } else if (seconds < 45 * 60) {
                displayTime = minutes + MINUTES_AGO;
            } else if (seconds < 90 * 60) {
                displayTime = ONE_HOUR;
            } else if (seconds < 24 * 60 * 60) {
                displayTime = hours + HOURS_AGO;
            } else if (seconds < 48 * 60 * 60) {
                displayTime = YESTERDAY;
            } else if (seconds < 30 * 24 * 60 * 60) {
                displayTime = days + DAYS_AGO;
            } else if (seconds < 12 * 30 * 24 * 60 * 60) {
                displayTime = (months <= 1 ? ONE_MONTH : months + MONTHS_AGO);
            } else {
                displayTime = (years <= 1 ? ONE_YEAR : years + YEARS_AGO);
            }
        }
        return displayTime;
    }

    /**
     * Takes epoch seconds, which is why each Date multiplies by 1000. A format key not in the map
     * leaves the pattern null. Today and tomorrow are checked before formatting and use string
     * resources. Other dates have their first letter upper-cased, so a lowercase locale weekday
     * like "samedi" is shown as "Samedi".
     */
    public static String getDisplayableMatchDate(Context context, long dateTime, String format) {
        final Map<String, String> formatsMap = new HashMap<String, String>();
        formatsMap.put(DATE_FORMAT_MATCH_DETAILS, "EEEE dd MMM");
        formatsMap.put(DATE_FORMAT_STICKY_HEADER, "EEEE dd MMM yyyy");
        String dateFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dateFormat = formatsMap.get(format);
        } else {
            dateFormat = formatsMap.get(format);
        }
        SimpleDateFormat df = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Date d = new Date();
        d.setTime(dateTime * 1000L);

        if (DateUtils.isSameDay(new Date(), new Date(dateTime * 1000L)))
            return context.getString(R.string.today);
        else if (DateUtils.isSameDay(DateUtils.addDays(new Date(), 1), new Date(dateTime * 1000L)))
            return context.getString(R.string.tomorrow);
        else {
            String firstLetter = df.format(d).substring(0, 1).toUpperCase();
            String displayDate = firstLetter + df.format(d).substring(1);
            return displayDate;
        }
    }

    /**
     * Takes epoch seconds. Both dates go through a "yyyyMMdd" round trip in the default time zone,
     * which drops the time of day. So 23:00 and 01:00 on the same day return false, and only a
     * strictly later calendar day returns true.
     */
    public static boolean isPosteriorDay(long date1, long date2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.FRANCE);
        Date d1 = new Date();
        d1.setTime(date1 * 1000L);
        Date d2 = new Date();
        d2.setTime(date2 * 1000L);
        String day1 = df.format(d1);
        String day2 = df.format(d2);
        try {
            return df.parse(day1).after(df.parse(day2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


}

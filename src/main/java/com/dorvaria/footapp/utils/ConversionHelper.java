/*
 * Converts between dp and pixels using the display metrics of a held or passed Context. It also
 * builds sized image URLs by appending pixel dimensions to a link. The action bar height is
 * resolved from the current theme.
 */
package com.dorvaria.footapp.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dorvaria.footapp.R;

public class ConversionHelper {
    private Context mContext;

    public ConversionHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The cast truncates the fractional pixel, so 10.5 px becomes 10.
     */
    public int dpTOpx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Divides by density relative to 160 dpi. At 480 dpi the factor is 3, so 300 px gives 100 dp.
     */
    public float pxTOdp(float px) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static float pxTOdp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Appends two pixel sizes joined by "_" directly to the link. At density 2, "large_icon"
     * appends "404_800" and any other style appends "166_222".
     */
    public static String fetchLatestNewsImageLink(Context context, String link, String style) {
        if (style.equals("large_icon"))
            return link + "" + dpToPx(202, context) + "_" + dpToPx(400, context);
        return link + "" + dpToPx(83, context) + "_" + dpToPx(111, context);
    }

    public static String fetchPopularNewsImageLink(Context context, String link) {
        return link + "" + dpToPx(78, context) + "_" + dpToPx(117, context);
    }

    /**
     * Stays 0 when the theme does not resolve actionBarSize.
     */
    public int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (mContext.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());

        return actionBarHeight;
    }

    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

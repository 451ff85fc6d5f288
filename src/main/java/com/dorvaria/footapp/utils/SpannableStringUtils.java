/*
 * Wraps plain text in a SpannableString whose whole length gets a foreground color, a relative
 * size, or both. Both helper steps mutate and return the same instance.
 */
package com.dorvaria.footapp.utils;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtils {

    /**
     * A color value is passed where the span expects one, not a resource id.
     */
    public static SpannableString generateColoredString(String text, int color) {
        SpannableString sps = new SpannableString(text);
        return colorSpanString(sps, color);
    }

    /**
     * The proportion is relative to the view's text size, so 1.5f draws the text at 150%.
     */
    public static SpannableString generateResizeableString(String text, float proportion) {
        SpannableString sps = new SpannableString(text);
        return sizeSpanString(sps, proportion);
    }

    public static SpannableString generateColoredResizeableString(String text, int color, float proportion) {
        SpannableString sps = new SpannableString(text);
        return sizeSpanString(colorSpanString(sps, color), proportion);
    }

    /**
     * Flags of 0 and a span covering the full length apply the style to every character of the
     * text passed in.
     */
    private static SpannableString colorSpanString(SpannableString sps, int color) {
        sps.setSpan(new ForegroundColorSpan(color), 0, sps.toString().length(), 0);
        return sps;
    }

    private static SpannableString sizeSpanString(SpannableString sps, float proportion) {
        sps.setSpan(new RelativeSizeSpan(proportion), 0, sps.toString().length(), 0);
        return sps;
    }
}

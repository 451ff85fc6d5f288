/*
 * Abbreviates large counts to one significant decimal with a metric-style suffix, from thousands
 * ("k") up to quintillions ("E").
 */
package com.dorvaria.footapp.utils;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class RoundViewCountUtils {
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Long.MIN_VALUE is nudged to MIN+1 because negating it would overflow. Then floorEntry picks
     * the largest suffix not above the value. For 1234 the truncated value is 12, giving "1.2k".
     * For 15000 it is 150, which is 100 or more, so the decimal is dropped: "15k".
     */
    public static String format(long value) {
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value);

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10);
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}

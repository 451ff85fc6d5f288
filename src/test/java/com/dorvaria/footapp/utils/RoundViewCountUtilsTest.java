/*
 * Checks that counts below 1000 print as they are and larger ones as k or M, with one decimal only
 * below ten of a unit (1549 gives 1.5k, 15300 gives 15k); a whole value drops the decimal, and
 * negatives keep their sign.
 */
package com.dorvaria.footapp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RoundViewCountUtilsTest {

    @Test
    public void viewCountsRoundToOneDecimalBelowHundredOfAUnit() {
        assertEquals("999", RoundViewCountUtils.format(999));
        assertEquals("1k", RoundViewCountUtils.format(1_000));
        assertEquals("1.5k", RoundViewCountUtils.format(1_549));
        assertEquals("15k", RoundViewCountUtils.format(15_300));
        assertEquals("2.3M", RoundViewCountUtils.format(2_345_678));
        assertEquals("-1.5k", RoundViewCountUtils.format(-1_500));
    }
}

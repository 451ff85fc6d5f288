/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): LoadAdError; here every
 * load fails with "No fill.". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}

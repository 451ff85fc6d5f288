/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): LoadAdError; here every
 * load fails (no fill). */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

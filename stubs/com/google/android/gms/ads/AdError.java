/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): AdError. */
package com.google.android.gms.ads;

public class AdError {
}

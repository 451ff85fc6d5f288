/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): NativeAd (never loaded
 * here). */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}

/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): FullScreenContentCallback. */
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}

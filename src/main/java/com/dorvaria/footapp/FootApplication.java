package com.dorvaria.footapp;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.FirebaseApp;
import com.dorvaria.footapp.utils.AdsUtil;

/**
 * Base application: shows the app-open ad configured in the saved ad config.
 */
public class FootApplication extends Application {

    /**
     * Contract for one showAdIfAvailable call: onAdLoaded fires only when an ad arrives, and only
     * before it is shown. onShowAdComplete fires once on each path: no ad unit, load failure,
     * dismissal, or show failure.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();

        void onAdLoaded();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Returns the app FirebaseInitProvider made where a host has started it, else starts it here.
        FirebaseApp.initializeApp(this);
    }

    /**
     * Loads the app-open ad and shows it over the given activity; the listener hears completion
     * once the ad is dismissed, fails, or when no ad unit is configured (then at once).
     */
    public void showAdIfAvailable(final Activity activity, final OnShowAdCompleteListener listener) {
        String adUnit = AdsUtil.getAdsConfig(this).getAppOpen();
        // TextUtils.isEmpty also covers a null ad unit. Completion then fires synchronously,
        // before this method returns, so callers must cope with the callback arriving during the
        // call.
        if (TextUtils.isEmpty(adUnit)) {
            listener.onShowAdComplete();
            return;
        }
        AppOpenAd.load(this, adUnit, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        listener.onAdLoaded();
                        // The content callback is set before show() so that a dismissal or a
                        // failure to show is always heard.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                listener.onShowAdComplete();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                listener.onShowAdComplete();
                            }
                        });
                        ad.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A load failure also counts as completion, so the caller never waits on a
                        // missing ad.
                        listener.onShowAdComplete();
                    }
                });
    }
}

/*
 * Inflates its layout into itself when constructed, keeps references to three child views, and
 * fills them when loadAdmob receives an ad.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.dorvaria.footapp.R;

/**
 * Native AdMob ad: headline and body inside the child "container", which stays hidden until an
 * ad is loaded.
 */
public class NativeAdmobAdView extends BaseAdView {

    private View container;
    private TextView headline;
    private TextView body;

    public NativeAdmobAdView(Context context) {
        super(context);
        init();
    }

    public NativeAdmobAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this, so the child views exist before loadAdmob can be called.
     */
    private void init() {
        inflate(getContext(), R.layout.native_admob_ad_view, this);
        container = findViewById(R.id.container);
        headline = findViewById(R.id.native_admob_headline);
        body = findViewById(R.id.native_admob_body);
    }

    @Override
    public void loadAdmob(NativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        // The container is shown only after both texts are set, so it appears with its text
        // already in place.
        container.setVisibility(View.VISIBLE);
    }
}

/*
 * Common base for views that are filled from a loaded native ad.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A view that displays a loaded native ad.
 */
public abstract class BaseAdView extends FrameLayout {

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses put the given ad's content on screen.
     */
    public abstract void loadAdmob(NativeAd nativeAd);
}

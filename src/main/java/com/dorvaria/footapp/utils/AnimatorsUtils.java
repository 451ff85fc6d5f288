/*
 * Loads an animation resource by id and starts it on the given view in one call.
 */
package com.dorvaria.footapp.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimatorsUtils {

    public static void animateView(Context context, View v, int animation) {
        v.startAnimation(AnimationUtils.loadAnimation(context, animation));
    }
}

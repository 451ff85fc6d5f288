/*
 * Runs the base FootApplication setup first, then registers Crashlytics crash reporting through
 * Fabric.
 */
package com.dorvaria.worldfoot;

import com.crashlytics.android.Crashlytics;
import com.dorvaria.footapp.FootApplication;

import io.fabric.sdk.android.Fabric;

public class AlgerieFootApplication extends FootApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }
}

/* Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics): the kit, which reports nothing. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

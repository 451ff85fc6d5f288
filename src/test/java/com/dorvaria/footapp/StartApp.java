/*
 * Walks the app as a user launching it would. The launcher activity is built and set up, then for
 * up to three screens the looper settles, a screenshot is saved, and whichever activity the
 * current one started becomes the next screen. The walk ends early when a screen starts nothing,
 * even after four more seconds of looper time.
 */
package com.dorvaria.footapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host: the manifest's launcher activity, with the seed data of stubs/seed/,
 * then each screen it asks for, saving a screenshot of each under target/screens/.
 * Run with: mvn -q test -Dtest=StartApp (the normal test run skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher component comes from the manifest, so the walk follows whichever activity
        // it names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        for (int screen = 1; activity != null && screen <= 3; screen++) {
            settle();
            shoot(activity, screen);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // A screen that starts the next one from a delayed post gets four seconds of
                // looper time before the walk stops.
                shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Twenty rounds of a real 25 ms sleep, about half a second in all, let work from background
     * threads reach the main looper, which idle() then runs.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void shoot(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720x1280 pixels matches the configured 360x640 dp at xhdpi, where one dp is two pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Screen 2 of an activity whose simple name is X is saved as 2-X.png.
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + screen + ": " + activity.getClass().getName() + " -> " + file);
    }
}

/* Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar): YouTubeInitializationResult;
 * the error dialog is a plain AlertDialog saying the player service is missing. */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    /**
     * requestCode is ignored, while the library's dialog uses it.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The video player service is missing on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

/*
 * Starts YouTube playback for a video id, either in the YouTube standalone player or by handing a
 * vnd.youtube or web URL to another app. For regular videos it also adds one to a Firebase
 * Realtime Database counter at videos/<identifier>/viewCount. That update runs asynchronously, is
 * issued before playback starts, and its result does not affect playback. Both public methods
 * share the private standalone-player path, which checks that some activity can handle the intent
 * and otherwise shows the service-missing dialog.
 */
package com.dorvaria.footapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import java.util.List;

public class YoutubeUtils {

    public static void playYoutubeVideo(final Context context,
                                        final String videoId,
                                        final String identifier,
                                        boolean fullDescription,
                                        boolean externalPlayer) {
        // Update views count
        DatabaseReference videoRef = FirebaseDatabase.getInstance().getReference()
                .child("videos").child(identifier).child("viewCount");
        // A transaction lets concurrent viewers each add one, because Firebase reruns
        // doTransaction with fresher data if another write lands first: a stale local 4 would
        // first yield 5, then a retry against a server value of 5 writes 6.
        videoRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // A missing node, or one not cached yet, yields null and counts as 0.
                long viewCount = mutableData.getValue() == null ? 0 : (Long) mutableData.getValue();
                // A negative stored count is committed unchanged, so -1 stays -1.
                if (viewCount < 0) {
                    return Transaction.success(mutableData);
                }
                mutableData.setValue(viewCount + 1);
                return Transaction.success(mutableData);
            }

            // The outcome, including an aborted transaction, is not acted on, and playback below
            // does not wait for it.
            @Override
            public void onComplete(DatabaseError databaseError, boolean committed,
                                   DataSnapshot dataSnapshot) {
            }
        });

        // Play video
        if (!externalPlayer) {
            startYoutubeStandalonePlayer(context, videoId, fullDescription);
        } else {
            Intent videoIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("vnd.youtube:" + videoId));

            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + videoId));
            // The context must be an Activity here or the cast throws ClassCastException; if no
            // app handles the vnd.youtube scheme, the web URL is tried instead.
            try {
                ((Activity) context).startActivityForResult(videoIntent, 200);
            } catch (ActivityNotFoundException ex) {
                ((Activity) context).startActivityForResult(webIntent, 200);
            }
        }
    }

    /**
     * Chooses the player the same way as playYoutubeVideo but leaves the view counter alone; its
     * external path uses startActivity, so only the standalone path needs an Activity context.
     */
    public static void playLiveTvStreaming(Context context, String videoId, boolean fullDescription, boolean externalPlayer) {
        if (!externalPlayer) {
            startYoutubeStandalonePlayer(context, videoId, fullDescription);
        } else {
            Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));

            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));
            try {
                context.startActivity(videoIntent);
            } catch (ActivityNotFoundException ex) {
                context.startActivity(webIntent);
            }
        }
    }

    /**
     * createVideoIntent may return null, in which case nothing is shown.
     */
    private static void startYoutubeStandalonePlayer(Context context, String videoId, boolean fullDescription) {
        Activity activity = (Activity) context;
        final Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                        activity,
                        "YOUR_YOUTUBE_API_KEY",
                        videoId,
                        200,
                        true,
                        fullDescription);
        if (intent != null) {
            if (canResolveIntent(context, intent)) {
                activity.startActivityForResult(intent, 500);
            } else {
                // Could not resolve the intent - must need to install or update the YouTube API service.
                YouTubeInitializationResult.SERVICE_MISSING
                        .getErrorDialog(activity, 2).show();
            }
        }
    }

    /**
     * A null list and an empty list from the package manager both count as unresolvable.
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo =
                context.getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }
}

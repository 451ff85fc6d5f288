/*
 * Turns incoming Firebase data messages into custom-layout system notifications. onMessageReceived
 * checks the "enable_notifications" preference and a 09:00–21:00 window, copies the data keys into
 * a NotificationMessage, and calls sendNotification, which blocks while Glide loads images.
 * sendNotification picks the target Intent and RemoteViews layout by the "type" key, falling back
 * to a generic layout when a branch leaves the view null. It then posts under the fixed id 0 on
 * the "footapp" channel, optionally vibrates, and afterwards the launcher badge is set to 1. Any
 * exception on this path is swallowed, so a failing message simply shows nothing.
 */
package com.dorvaria.footapp.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.chat.ChatActivity;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.main.PlayYoutubeActivity;
import com.dorvaria.footapp.ui.matchdetail.MatchDetailsActivity;
import com.dorvaria.footapp.ui.news.NewsDetailsActivity;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.IntentUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Calls the base implementation first; all message handling below is this class's own.
        super.onMessageReceived(remoteMessage);

        Log.d("receivemessage","message");
        // Created before the checks, so it is discarded unused when notifications are off or
        // outside the time window.
        NotificationMessage notificationMessage = new NotificationMessage();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // getBoolean returns true when the preference was never written, so notifications are on
        // by default.
        Boolean notification = sharedPreferences.getBoolean("enable_notifications",true);
        if(!notification)
            return;
        try {
            // A message with an empty data map falls through without a notification or a badge
            // change.
            if (remoteMessage.getData().size() > 0) {



                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Time encoded as HHMM; notifications are only shown between 09:00 and 21:00
                int currentTime = (cal.get(Calendar.HOUR_OF_DAY))*100 + cal.get(Calendar.MINUTE);
                // Both bounds are inclusive. 09:00 gives 900 and 21:00 gives 2100, so both pass.
                // 08:59 gives 859 and 21:01 gives 2101, so both are rejected.
                boolean isTimeToShowNotification = (currentTime >= 900 && currentTime <= 2100) ;

                if(!isTimeToShowNotification)
                    return;

                // Missing keys come back as null; a null "type" gets the generic notification.
                notificationMessage.id = remoteMessage.getData().get("id");
                notificationMessage.type = remoteMessage.getData().get("type");
                notificationMessage.title= remoteMessage.getData().get("title");
                notificationMessage.shortDescription= remoteMessage.getData().get("shortDescription");
                notificationMessage.imageUrl= remoteMessage.getData().get("image");
                notificationMessage.facebookLive = remoteMessage.getData().get("facebookLive");
                notificationMessage.liveId = remoteMessage.getData().get("liveId");
                notificationMessage.packageName= remoteMessage.getData().get("packageName");
                notificationMessage.url= remoteMessage.getData().get("url");
                notificationMessage.status= remoteMessage.getData().get("status");
                notificationMessage.source= remoteMessage.getData().get("source");
                notificationMessage.chrometab = remoteMessage.getData().get("chrometab");
                // Boolean.parseBoolean returns true only for "true" in any letter case. An absent
                // key gives null, which parses to false, so vibration is off unless the sender
                // asks for it.
                notificationMessage.vibrateEnabled = Boolean.parseBoolean(remoteMessage.getData().get("vibrateEnabled"));
                notificationMessage.liveWeb = remoteMessage.getData().get("liveWeb");

                sendNotification(notificationMessage);
                // The badge is set to 1, not incremented, and only after sendNotification returns.
                // If sendNotification throws, the badge is left unchanged.
                int badgeCount = 1;
                ShortcutBadger.applyCount(getApplicationContext(), badgeCount);
            }
        }catch (Exception e){
        }
    }
    /**
     * Shows the picture at imageUrl in viewId, copied into a new ARGB_8888 bitmap before being
     * handed to the RemoteViews, or the logo when the picture can't be loaded. Glide's
     * submit().get() blocks, so this runs off the main thread like sendNotification.
     */
    private void setPictureOrLogo(RemoteViews contentView, int viewId, String imageUrl) {
        Bitmap mBitmap = null;
        // Any exception while loading, including a failed or interrupted get(), leaves mBitmap
        // null, so the logo branch below is used.
        try {
            mBitmap = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imageUrl)
                    .submit().get();
        }catch (Exception e){
        }
        if(mBitmap != null){
            Bitmap notificationBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(notificationBitmap);
            canvas.drawBitmap(mBitmap, new Matrix(), null);
            contentView.setImageViewBitmap(viewId, notificationBitmap);
        }else{
            contentView.setImageViewResource(viewId, R.drawable.logo);
        }
    }

    private void sendNotification( NotificationMessage notificationMessage) throws ExecutionException, InterruptedException {
        // A fixed id means each notification posted here replaces the previous one from this
        // service, and only one is ever visible.
        int notificationId = 0;

        // This stays null for "matchdetail" and for unknown or missing types. That null later
        // selects the generic layout.
        RemoteViews contentView = null;

        Intent intent;
        // Calling equals on the constant keeps the type checks null-safe; a missing "type" key
        // skips every branch and reaches the final else.
        if("playstore".equals(notificationMessage.type)){
            intent = IntentUtil.openPlayStore(getApplicationContext(),notificationMessage.packageName);
            contentView = new RemoteViews(getPackageName(), R.layout.playstore_notification);
            // As in the news branch, a failed image load falls back to the logo.
            setPictureOrLogo(contentView, R.id.playstore_notification_picture, notificationMessage.imageUrl);
            contentView.setTextViewText(R.id.playstore_notification_title, notificationMessage.title);
            contentView.setTextViewText(R.id.playstore_notification_shortdescription, notificationMessage.shortDescription);
        }else if("news".equals(notificationMessage.type)){
            News currentNews = new News();
            currentNews.setUrl(notificationMessage.url);
            currentNews.setId(notificationMessage.id);
            currentNews.setTitle(notificationMessage.title);
            // Any non-null "chrometab" value, whatever its text, sends the tap to MainActivity
            // instead of NewsDetailsActivity. Both targets get the same News extra and flag.
            if(notificationMessage.chrometab == null)
                intent = new Intent(getApplicationContext(), NewsDetailsActivity.class);
            else
                intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("news", currentNews);
            intent.putExtra("come_from_notif",true);
            contentView = new RemoteViews(getPackageName(), R.layout.news_notification);
            setPictureOrLogo(contentView, R.id.mainAdapterNewsLatest_picture, notificationMessage.imageUrl);
            contentView.setTextViewText(R.id.mainAdapterVideosLatest_title, notificationMessage.title);
            contentView.setTextViewText(R.id.mainAdapterVideosLatest_source, notificationMessage.source);
        }else if("video".equals(notificationMessage.type)){
            intent = new Intent(getApplicationContext(), PlayYoutubeActivity.class);
            intent.putExtra("video_id",notificationMessage.id);
            intent.putExtra("come_from_notif",true);
            Bitmap mBitmap = null;
            try {
                mBitmap =Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(notificationMessage.imageUrl)
                        .submit().get();
            }catch (Exception e){
            }
            // The video layout falls back to the launcher icon, while setPictureOrLogo falls back
            // to R.drawable.logo.
            if(mBitmap == null){
                // Fallback bitmap: the launcher icon drawn at its intrinsic size.
                Drawable drawable = ContextCompat.getDrawable(getBaseContext(), R.mipmap.ic_launcher);
                // Before Lollipop, the drawable is wrapped and mutated so that drawing it does not
                // alter the shared instance from resources.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    drawable = DrawableCompat.wrap(drawable).mutate();
                }
                mBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                drawable.draw(new Canvas(mBitmap));

            }


            contentView = new RemoteViews(getPackageName(), R.layout.video_notification);
            // The bitmap is copied into a new ARGB_8888 bitmap of the same size, as
            // setPictureOrLogo does, before the RemoteViews receives it.
            Bitmap notificationBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(notificationBitmap);
            canvas.drawBitmap(mBitmap, new Matrix(), null);
            contentView.setImageViewBitmap(R.id.mainAdapterNewsLatest_picture, notificationBitmap);
            contentView.setTextViewText(R.id.mainAdapterVideosLatest_title, notificationMessage.title);
            contentView.setTextViewText(R.id.mainAdapterVideosLatest_source, notificationMessage.source);
        }else if("forum".equals(notificationMessage.type)){
            intent = new Intent(getApplicationContext(), ChatActivity.class);
            // A null team or a null logo makes the next lines throw. The catch in
            // onMessageReceived then drops the notification.
            Team userFavoriteTeam = ConfigUtil.getFavoriteTeam(getApplicationContext());
            intent.putExtra("team",userFavoriteTeam);
            intent.putExtra("come_notif",true);
            contentView = new RemoteViews(getPackageName(), R.layout.forum_notification);

            // The logo file name becomes a drawable resource name: for example, "team-a.png" turns
            // into "team_a".
            String drawableName = userFavoriteTeam.getLogo().replace("-", "_");
            drawableName = drawableName.replace(".png", "");

            // getIdentifier returns 0 when no drawable has that name.
            int teamLogo = getResources().getIdentifier(drawableName,"drawable",getPackageName());

            contentView.setImageViewResource(R.id.forum_notification_picture,teamLogo);

            // The favourite team's name fills the forum_notification format string.
            String title = getString(R.string.forum_notification,userFavoriteTeam.getName());

            contentView.setTextViewText(R.id.forum_notification_title, title);
        }
        else if("matchdetail".equals(notificationMessage.type)) {
            intent = new Intent(getApplicationContext(), MatchDetailsActivity.class);
            intent.putExtra("come_from_notif",true);
            // Each putExtra returns the same Intent, so these calls chain. Any of the values may
            // be null when the sender omitted the key.
            intent.putExtra("match_id", notificationMessage.id).putExtra("live_id", notificationMessage.liveId).putExtra("facebook_live", notificationMessage.facebookLive).putExtra("live_web", notificationMessage.liveWeb).putExtra("match_status", notificationMessage.status);

        }else{
            // An unknown or missing type opens MainActivity with no extras.
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        // Reached for "matchdetail" and the fallback type. The picture, title and short
        // description fill the generic layout, with the launcher icon when the image fails to
        // load.
        if(contentView == null){
            Bitmap mBitmap = null;
            try {
                mBitmap =Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(notificationMessage.imageUrl)
                        .submit().get();
            }catch (Exception e){
            }
            if(mBitmap == null){
                Drawable drawable = ContextCompat.getDrawable(getBaseContext(), R.mipmap.ic_launcher);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    drawable = DrawableCompat.wrap(drawable).mutate();
                }
                mBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                drawable.draw(new Canvas(mBitmap));

            }


            contentView = new RemoteViews(getPackageName(), R.layout.generic_notification);
            Bitmap notificationBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(notificationBitmap);
            canvas.drawBitmap(mBitmap, new Matrix(), null);
            contentView.setImageViewBitmap(R.id.generic_notification_picture, notificationBitmap);
            contentView.setTextViewText(R.id.generic_notification_title, notificationMessage.title);
            contentView.setTextViewText(R.id.generic_notification_shortdescription, notificationMessage.shortDescription);

        }


        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
        // extras with this intent's. That matches the single notification id.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // This channel id must match the channel created below on Android O and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "footapp");

        Drawable drawable = ContextCompat.getDrawable(getBaseContext(), R.mipmap.ic_launcher);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        // The large icon is always the launcher icon drawn at its intrinsic size, whatever image
        // the message carried.
        Bitmap mBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        mBuilder.setSmallIcon(R.drawable.ic_soccer);
        mBuilder.setLargeIcon(mBitmap);

        mBuilder.setAutoCancel(true);
        mBuilder.setChannelId("footapp");
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel that already exists does not reset its importance, so calling this
        // for every message leaves a user's channel settings in place.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        NotificationChannel mChannel = new NotificationChannel("footapp", "footapp", NotificationManager.IMPORTANCE_HIGH);
            mNotifyMgr.createNotificationChannel(mChannel);
        }

        // The custom RemoteViews built above becomes the notification's content. It is never null
        // here, because of the generic fallback.
        mBuilder.setContent(contentView);

        Notification notification = mBuilder.build();

        // The 500 ms one-shot vibration is triggered directly, separate from the notification's
        // own channel settings. The API-level check picks VibrationEffect on Android O and later.
        if(notificationMessage.vibrateEnabled){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
        // Posting under id 0 replaces any notification this service showed before.
        mNotifyMgr.notify(notificationId, notification);

    }
}

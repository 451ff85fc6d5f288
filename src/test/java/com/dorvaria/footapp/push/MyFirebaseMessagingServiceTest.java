/*
 * Feeds data messages to the push service and checks each notification it posts: which activity
 * its content intent opens, with what extras, and whether its picture is drawn. Setup shifts the
 * default time zone so the local hour is 14, grants the notification permission and creates the
 * service, and teardown restores the zone. receive() runs the service on a separate thread while
 * the main looper is idled, then keeps the newest notification in the shared field last.
 * pictureDrawn() reads that field, so it must follow a receive() that posted something.
 */
package com.dorvaria.footapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.chat.ChatActivity;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.main.PlayYoutubeActivity;
import com.dorvaria.footapp.ui.matchdetail.MatchDetailsActivity;
import com.dorvaria.footapp.ui.news.NewsDetailsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MyFirebaseMessagingServiceTest extends AppTestCase {

    /**
     * Captured when the instance is built, before setUp changes the default, so restoreZone puts
     * back the zone the test started with.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private MyFirebaseMessagingService service;
    private NotificationManager notifications;
    /**
     * The notification posted by the latest receive() that posted one; pictureDrawn() inflates its
     * content view.
     */
    private Notification last;

    /** Picks a zone where it is now 14:xx, inside the service's 09:00-21:00 window. */
    @Before
    public void setUp() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 09:xx UTC the offset is +5, which formats as GMT+05:00; at 23:xx UTC it is
        // -9, which gives GMT-09:00. Minutes are not shifted, so the local time is 14 plus the
        // current UTC minutes.
        int offset = 14 - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", offset)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** Delivers the data message on a worker thread, as FCM does, and returns what was posted. */
    private Intent receive(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        RemoteMessage message = new RemoteMessage.Builder("to").setData(data).build();
        // The main looper is idled while the worker runs, so work the service hands to the main
        // thread can proceed; a plain join would wait forever if the worker were waiting on that
        // work.
        Thread worker = new Thread(() -> service.onMessageReceived(message));
        worker.start();
        try {
            while (worker.isAlive()) {
                idle();
                worker.join(50);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Null means nothing was posted, which is the case the test checks with notifications
        // turned off.
        if (posted.isEmpty()) {
            return null;
        }
        last = posted.get(posted.size() - 1);
        // Cancelling empties the shadow's list so the next receive() sees only its own
        // notification.
        notifications.cancelAll();
        // getSavedIntent returns the Intent the PendingIntent was built from, so its target class
        // and extras can be checked.
        return shadowOf(last.contentIntent).getSavedIntent();
    }

    /** Whether the last notification's picture is drawn: its middle pixel is not transparent. */
    private boolean pictureDrawn(int id) {
        // Inflates the custom RemoteViews into a throwaway parent to reach the ImageView by id.
        ImageView picture = last.contentView.apply(context(), new FrameLayout(context())).findViewById(id);
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Samples only the centre pixel; an alpha of 0 there counts as not drawn.
        return Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) != 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dataMessagesBecomeNotificationsOpeningTheirScreen() {
        // The chosen favourite is kept so the forum notification's team extra can be compared with
        // it.
        Team team = chooseTeam("deserthawks");

        Intent news = receive("type", "news", "id", "n1", "title", "Cup final", "url", "https://example.org/n1");
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n1", ((News) news.getSerializableExtra("news")).getId());

        Intent match = receive("type", "matchdetail", "id", "1001", "title", "Kick-off");
        assertEquals(MatchDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("1001", match.getStringExtra("match_id"));
        assertTrue("no picture to load: the launcher icon", pictureDrawn(R.id.generic_notification_picture));

        Intent video = receive("type", "video", "id", "v1", "title", "Goals");
        assertEquals(PlayYoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(pictureDrawn(R.id.mainAdapterNewsLatest_picture));

        Intent forum = receive("type", "forum", "title", "New message");
        assertEquals(ChatActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals(team.getIdentifier(), ((Team) forum.getSerializableExtra("team")).getIdentifier());
        assertTrue(forum.getBooleanExtra("come_notif", false));

        // apply() updates the in-memory preferences at once, so the service already sees the
        // setting on the next message.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("enable_notifications", false).apply();

        assertNull("notifications turned off post none", receive("type", "news", "id", "n1", "title", "Cup final"));
    }
}

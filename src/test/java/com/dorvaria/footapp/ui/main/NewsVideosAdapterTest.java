/*
 * Exercises the clicks on Follow tab rows. Before each test a team is chosen, the main activity
 * started and laid out so the rows bind. The video test checks the stored view count after a tap,
 * the dialog shown when no player app exists, the share chooser, and that a removed count restarts
 * at 1. The news test checks that a row opens a custom tab.
 */
package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class NewsVideosAdapterTest extends AppTestCase {

    /**
     * Set by openFollowTab before each test, together with the Follow tab recycler below.
     */
    private MainActivity main;
    private RecyclerView follow;

    @Before
    public void openFollowTab() {
        chooseTeam("deserthawks");
        main = start(MainActivity.class, new Intent());
        follow = layout(main).findViewById(R.id.main_followFragment_recycler);
    }

    @Test
    public void videoRowCountsTheViewAsksForThePlayerAndShares() {
        View highlights = rowShowing(follow, "Highlights: Desert Hawks 2 - 1 Atlas United");
        highlights.findViewById(R.id.mainAdapterVideosLatest_container).performClick();
        idle();

        assertEquals(1531L, read("videos/video1/viewCount"));
        // Without the YouTube app the player intent resolves nowhere: the missing-service dialog shows.
        assertNull(nextStarted(main));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The video player service is missing on this device.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        highlights.findViewById(R.id.main_adapter_video_latest_share).performClick();

        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT; its text is the video's watch
        // URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=dhHighlts01", share.getStringExtra(Intent.EXTRA_TEXT));

        // A video with no stored count yet counts its first view.
        FirebaseDatabase.getInstance().getReference("videos/video1/viewCount").removeValue();
        highlights.findViewById(R.id.mainAdapterVideosLatest_container).performClick();
        idle();
        assertEquals(1L, read("videos/video1/viewCount"));
    }

    @Test
    public void newsWithChrometabOpensInACustomTab() {
        rowShowing(follow, "Coach previews the continental trip")
                .findViewById(R.id.mainAdapterNewsLatest_container).performClick();

        // A custom tab is an ACTION_VIEW intent carrying the session extra, which tells it apart
        // from a plain browser intent.
        Intent tab = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.com/news/2", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }
}

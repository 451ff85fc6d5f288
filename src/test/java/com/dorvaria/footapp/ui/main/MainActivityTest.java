/*
 * Checks that choosing another favourite team from the drawer updates the main screen. The drawer
 * action must start the team picker for a result with the settings flag set. The test starts that
 * picker itself with the captured intent, taps the Harbour Rovers cell, then hands a result back
 * to the main activity and lets the Follow tab settle. It checks the topic subscription queue, the
 * Follow tab's match cards and rows, and the toolbar icon before and after the change.
 */
package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.ui.team.TeamActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class MainActivityTest extends AppTestCase {

    /**
     * Returns the resource id the toolbar team icon was loaded from, so icons compare as ints.
     */
    private static int teamIcon(MainActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.mainActivity_teamIcon)).getDrawable()).getCreatedFromResId();
    }

    /** The team grid's cell showing the given logo. */
    private static View teamCell(TeamActivity teams, int logo) {
        RecyclerView grid = teams.findViewById(R.id.team_recycler);
        // Scans only child views currently attached, so the grid must be laid out first; throws
        // when no cell shows the logo.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            ImageView image = cell.findViewById(R.id.team_logo);
            // Returns the cell's container view, which takes the click, rather than the image.
            if (shadowOf(image.getDrawable()).getCreatedFromResId() == logo) return cell.findViewById(R.id.team_container);
        }
        throw new AssertionError("no team cell with that logo");
    }

    @Test
    public void chooseTeamFromDrawerReloadsFollowTabAndToolbarIcon() {
        chooseTeam("deserthawks");
        MainActivity main = start(MainActivity.class, new Intent());
        FollowFragmentTest.settle(main);
        assertEquals("Oasis Athletic - Desert Hawks", FollowFragmentTest.card(main, R.id.next_match));
        assertEquals(R.drawable.desert_hawks, teamIcon(main));

        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu()
                .performIdentifierAction(R.id.main_drawer_choose_team, 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TeamActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(request.intent.getBooleanExtra(TeamActivity.KEY_EXTRAS_IS_SETTINGS, false));
        assertEquals(TeamActivity.ACTIVITY_REQUEST_CODE, request.requestCode);

        // The captured request is only recorded by Robolectric, not launched; starting it here
        // gives a live TeamActivity to tap.
        TeamActivity teams = start(TeamActivity.class, request.intent);
        layout(teams);
        teamCell(teams, R.drawable.harbour_rovers).performClick();
        assertTrue("opened from settings, the team screen just finishes", teams.isFinishing());
        // FirebaseMessaging queues each topic operation as U!topic or S!topic; the locale is "fr" here.
        assertEquals(",U!deserthawksfr,S!harbourroversfr", context().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", null));
        // A cancelled result with no data still leads to the new team being shown below, so the
        // refresh does not depend on returned data.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        FollowFragmentTest.settle(main);

        // Harbour Rovers has one listed match, live: no next match card.
        assertEquals("Harbour Rovers - Sahel Eagles", FollowFragmentTest.card(main, R.id.previous_match));
        assertEquals("hidden", FollowFragmentTest.card(main, R.id.next_match));
        assertEquals(View.GONE, main.findViewById(R.id.upcoming_match_header).getVisibility());
        assertEquals(Arrays.asList("Harbour Rovers: best goals of the season"), FollowFragmentTest.rows(main));
        assertEquals(R.drawable.harbour_rovers, teamIcon(main));
    }
}

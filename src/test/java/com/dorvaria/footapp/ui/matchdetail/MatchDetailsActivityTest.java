/*
 * Opens MatchDetailsActivity in two ways, from a tap on a MatchView card and from a notification
 * intent that carries only a match id. It checks the header, the four tabs (timeline, line-up,
 * comments and channels) and the channel dialog. readMatch loads a Match from the database. tab
 * switches the TabLayout and finds the recycler in whichever fragment holds it. text scrolls a row
 * into view before reading it, because RecyclerView binds only rows that are laid out. A line-up
 * with unequal team sizes and the score formatter each get their own test.
 */
package com.dorvaria.footapp.ui.matchdetail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.ui.view.ChannelItemView;
import com.dorvaria.footapp.ui.view.MatchView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchDetailsActivityTest extends AppTestCase {

    /**
     * Reads the match once and returns whatever the listener stored; the result is null if
     * onDataChange has not run or the read was cancelled, since onCancelled does nothing.
     */
    private static Match readMatch(String id) {
        // A one-element array, because a local written inside the anonymous listener must be
        // effectively final.
        final Match[] match = new Match[1];
        FirebaseDatabase.getInstance().getReference("league1/match-v2").child(id)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        match[0] = dataSnapshot.getValue(Match.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // idle() runs pending work so that the listener has fired before the result is returned.
        idle();
        return match[0];
    }

    /** Taps the tab, lays the screen out and returns the shown fragment's recycler. */
    private static RecyclerView tab(MatchDetailsActivity activity, int position, int recyclerId) {
        ((TabLayout) activity.findViewById(R.id.md_tabs)).getTabAt(position).view.performClick();
        // The layout pass lets the selected tab's fragment create its view before its recycler is
        // searched.
        layout(activity);
        // Every attached fragment is searched. The first one whose view contains recyclerId wins,
        // and fragments that have no view yet are skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View recycler = fragment.getView() == null ? null : fragment.getView().findViewById(recyclerId);
            if (recycler != null) return (RecyclerView) recycler;
        }
        throw new AssertionError("no recycler on tab " + position);
    }

    /** Scrolls the row into view and reads one of its TextViews. */
    private static String text(RecyclerView recycler, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled to and laid out first; otherwise a far row such as the timeline footer would
        // throw NullPointerException.
        recycler.scrollToPosition(position);
        layout((Activity) recycler.getContext());
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    @Test
    public void matchViewTapShowsTimelineLineUpCommentsAndChannels() {
        // Status and time are overwritten so that the match is in play, which makes the footer
        // show the live minute instead of the ended text.
        FirebaseDatabase.getInstance().getReference("league1/match-v2/1001/status").setValue("IN PLAY");
        FirebaseDatabase.getInstance().getReference("league1/match-v2/1001/time").setValue("67");
        // A bare host activity gives MatchView a context and records the intent that the card
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MatchView card = new MatchView(host);
        card.initData(readMatch("1001"), 0);
        card.findViewById(R.id.match_container).performClick();

        // The intent started by the card tap is used to launch the details screen.
        MatchDetailsActivity details = start(MatchDetailsActivity.class, nextStarted(host));

        assertEquals("Desert Hawks", ((TextView) details.findViewById(R.id.md_home_name)).getText().toString());
        assertEquals("2 - 1", ((TextView) details.findViewById(R.id.md_score)).getText().toString());
        RecyclerView timeline = tab(details, 0, R.id.timeline_recycler);
        assertEquals("start row, 5 events, footer", 7, timeline.getAdapter().getItemCount());
        assertEquals("12'", text(timeline, 1, R.id.matchDetails_timelineTime));
        assertEquals("Karim Benali", text(timeline, 1, R.id.matchDetails_timelinePlayerName));
        assertEquals("the live minute, not \"ended\"", "67'", text(timeline, 6, R.id.timelineFooter_footer_text));

        RecyclerView lineUp = tab(details, 1, R.id.lineup_recycler);
        assertEquals(6, lineUp.getAdapter().getItemCount());
        assertEquals("Omar Zitouni", text(lineUp, 1, R.id.lineup_team_name));

        RecyclerView comments = tab(details, 2, R.id.comment_recycler);
        assertEquals(4, comments.getAdapter().getItemCount());
        assertEquals("latest last: reversed", "12' | Goal! Karim Benali opens the scoring.",
                text(comments, 0, R.id.comment));

        RecyclerView channels = tab(details, 3, R.id.satellite_recycler);
        assertEquals(2, channels.getAdapter().getItemCount());
        assertEquals("Sport TV 1", text(channels, 0, R.id.channel_name));
        // idle lets the fragment transaction run before the dialog is looked up.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        SatelliteFragment dialog = (SatelliteFragment) details.getSupportFragmentManager().findFragmentByTag("");
        ViewGroup frequencies = dialog.getView().findViewById(R.id.md_frequencies);
        // Each frequency becomes one ChannelItemView child of md_frequencies, so the child count
        // equals the number of frequencies.
        assertEquals(2, frequencies.getChildCount());
        ChannelItemView first = (ChannelItemView) frequencies.getChildAt(0);
        assertEquals("11013", ((TextView) first.findViewById(R.id.frequency)).getText().toString());
    }

    @Test
    public void pushWithMatchIdReadsTheMatchAndOpensItsLiveLink() {
        // The screen gets only the id here, so the team names asserted below show that it read the
        // match from the database itself.
        Intent push = new Intent(context(), MatchDetailsActivity.class).putExtra("come_from_notif", true)
                .putExtra("match_id", "1001").putExtra("live_web", "https://example.com/live/1001");

        MatchDetailsActivity details = start(MatchDetailsActivity.class, push);

        assertEquals("1001", details.getMatch().getId());
        assertEquals("Atlas United", ((TextView) details.findViewById(R.id.md_away_name)).getText().toString());
        RecyclerView timeline = tab(details, 0, R.id.timeline_recycler);
        assertEquals(7, timeline.getAdapter().getItemCount());
        // The status is not overwritten in this test, so the footer shows the ended string, unlike
        // the live minute in the tap test.
        assertEquals(context().getString(R.string.timeline_match_ended),
                text(timeline, 6, R.id.timelineFooter_footer_text));
        // Only a web link is passed, so the YouTube button stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.md_live_youtube).getVisibility());
        details.findViewById(R.id.md_live_web).performClick();
        Intent web = nextStarted(details);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.com/live/1001"), web.getData());
    }

    @Test
    public void lineUpShowsEveryPlayerOnceWhenOneTeamListsMore() {
        List<Map<String, Object>> lineup = new ArrayList<>();
        // Five home players with team_id 103 and three away players with 104, split by the H or A
        // prefix.
        for (String name : new String[]{"H1", "H2", "H3", "H4", "H5", "A1", "A2", "A3"}) {
            Map<String, Object> player = new HashMap<>();
            player.put("player_name", name);
            player.put("team_id", name.startsWith("H") ? 103 : 104);
            lineup.add(player);
        }
        FirebaseDatabase.getInstance().getReference("league1/match-v2/1002/lineup").setValue(lineup);
        MatchDetailsActivity details = start(MatchDetailsActivity.class, new Intent(context(), MatchDetailsActivity.class)
                .putExtra("come_from_notif", true).putExtra("match_id", "1002"));

        RecyclerView lineUp = tab(details, 1, R.id.lineup_recycler);
        List<String> shown = new ArrayList<>();
        // Rows alternate home and away, so positions 0, 2, 4 and 6 hold H1 to H4. The other four
        // rows hold A1, A2, A3 and H5 in some order, which the sorted comparison checks without
        // fixing where H5 lands.
        for (int i = 0; i < 8; i++) {
            shown.add(text(lineUp, i, R.id.lineup_team_name));
        }
        assertEquals("home players on the left", Arrays.asList("H1", "H2", "H3", "H4"),
                Arrays.asList(shown.get(0), shown.get(2), shown.get(4), shown.get(6)));
        Collections.sort(shown);
        assertEquals(Arrays.asList("A1", "A2", "A3", "H1", "H2", "H3", "H4", "H5"), shown);
    }

    @Test
    public void displayableScoreSpacesTheDashAndShowsVsWithoutScore() {
        // An unspaced score and an already spaced one both end as "x - y", so the formatter must
        // not add a second pair of spaces.
        assertEquals("2 - 1", MatchDetailsActivity.generateDisplayableScore("2-1"));
        assertEquals("3 - 2", MatchDetailsActivity.generateDisplayableScore("3 - 2"));
        assertEquals("VS", MatchDetailsActivity.generateDisplayableScore(null));
    }
}

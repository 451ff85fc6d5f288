package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FollowFragmentTest extends AppTestCase {

    /** Lets the debounced match refresh (300 ms later) run, then lays the screen out so the rows bind. */
    static void settle(MainActivity activity) {
        idle();
        // idle() alone does not advance the clock past delayed posts. One second covers the 300 ms
        // debounce with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        layout(activity);
    }

    /** "home - away" of a Follow tab match card, or "hidden". */
    static String card(MainActivity activity, int id) {
        View card = activity.findViewById(id);
        // GONE and INVISIBLE both read as "hidden", and the team names are not read.
        return card.getVisibility() != View.VISIBLE ? "hidden"
                : text(card, R.id.home_team_name) + " - " + text(card, R.id.away_team_name);
    }

    /** Titles of the news and video rows of the Follow tab, in list order. */
    static List<String> rows(MainActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.main_followFragment_recycler);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Rows that are not laid out have no holder, and rows without a title view have no
            // title. Both become a placeholder, so the list length still matches the adapter.
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.mainAdapterVideosLatest_title);
            titles.add(title == null ? "not a news or video row" : title.getText().toString());
        }
        return titles;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFavouriteTeamPreviousAndNextMatchThenItsNewsAndVideos() {
        chooseTeam("deserthawks");
        MainActivity activity = start(MainActivity.class, new Intent());
        settle(activity);

        assertEquals("Desert Hawks - Atlas United", card(activity, R.id.previous_match));
        assertEquals("2 - 1", text(activity.findViewById(R.id.previous_match), R.id.current_score));
        assertEquals("Oasis Athletic - Desert Hawks", card(activity, R.id.next_match));
        // Newest first; news4 is English, news1 and news2 are for all languages (Robolectric's locale is en-US).
        assertEquals(Arrays.asList("Desert Hawks sign a new striker", "Desert Hawks: training before the trip",
                "Coach previews the continental trip", "Highlights: Desert Hawks 2 - 1 Atlas United",
                "Cup draw: Desert Hawks meet Cedar FC"), rows(activity));
    }
}

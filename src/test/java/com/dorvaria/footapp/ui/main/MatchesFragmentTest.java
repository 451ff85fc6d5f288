package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.utils.ConversionHelper;
import com.dorvaria.footapp.viewmodel.MainViewModel;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MatchesFragmentTest extends AppTestCase {

    /** What each row of the matches list shows: "day" for a dated header, "home - away" for a match. */
    private static List<String> rows(RecyclerView recycler) {
        // A fresh holder is created and bound for every position, so rows below the screen are
        // read too, whatever the layout.
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, type);
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            if (type == MatchAdapter.VIEW_TYPE_HEADER) {
                String day = ((TextView) row.findViewById(R.id.adpaterMatchesHeader_round)).getText().toString();
                // Only the presence of a day is checked, not its wording.
                rows.add(day.isEmpty() ? "no day" : "day");
            } else {
                rows.add(((TextView) row.findViewById(R.id.home_team_name)).getText() + " - "
                        + ((TextView) row.findViewById(R.id.away_team_name)).getText());
            }
        }
        return rows;
    }

    /** Lets the debounced refresh (300 ms later) run; 800 px high, so the live match can sit 70 dp below the top. */
    private static void refreshed(MainActivity activity) {
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 800);
    }

    /** The 1 / X / 2 labels of a match row. */
    private static String forecast(View row) {
        // Spaces are removed so that labels compare the same however the percent sign is spaced.
        return (((TextView) row.findViewById(R.id.first_team_win)).getText() + "|"
                + ((TextView) row.findViewById(R.id.draw_result)).getText() + "|"
                + ((TextView) row.findViewById(R.id.second_team_win)).getText()).replace(" ", "");
    }

    private static View filterRow(MainActivity activity, String name) {
        // This throws a NullPointerException if no filter row shows that name.
        return rowShowing(activity.findViewById(R.id.filter_recycler), name).findViewById(R.id.filter_name);
    }

    @Test
    public void matchesUnderDayHeadersScrolledToLiveThenFilteredByCompetitionOrMyTeam() {
        // A favourite whose logo has no bundled drawable.
        FirebaseDatabase.getInstance().getReference("league1/teams/deserthawks/logo").setValue("desert-hawks-2025.png");
        chooseTeam("deserthawks");
        MainActivity activity = start(MainActivity.class, new Intent());
        ((AHBottomNavigation) activity.findViewById(R.id.mainActivity_bottomNavigation)).getViewAtPosition(1).performClick();
        // Drawn at once on opening; a change delivered right after that is drawn at the end of the
        // 300 ms window.
        FirebaseDatabase.getInstance().getReference("league1/match-v2/1002/home_name_en").setValue("Cedar FC II");
        refreshed(activity);

        RecyclerView recycler = activity.findViewById(R.id.recycler_matches);
        // Six headers each precede one match, giving twelve rows. Position 7 is the fourth match,
        // the live one.
        assertEquals(Arrays.asList("day", "Sahel Eagles - Atlas United", "day", "Desert Hawks - Atlas United",
                "day", "Cedar FC II - Oasis Athletic", "day", "Harbour Rovers - Sahel Eagles",
                "day", "Atlas United - Cedar FC", "day", "Oasis Athletic - Desert Hawks"), rows(recycler));
        // findViewByPosition returns null if the row is not laid out, so this also checks that the
        // live row is on screen.
        View live = recycler.getLayoutManager().findViewByPosition(7);
        assertEquals("the first load puts the live match 70 dp below the top",
                new ConversionHelper(activity).dpTOpx(70), live.getTop());

        // One observer of the matches, this tab's: the Follow tab's left with that tab.
        assertEquals(1, observers(ViewModelProviders.of(activity).get(MainViewModel.class).getMatchesLiveData()));

        // A vote in a row shows its percentages (1005: 2 / 1 / 6), its counter not yet stored counting
        // from 0; that row reused for 1004 shows 1 / X / 2.
        FirebaseDatabase.getInstance().getReference("league1/match/1005").removeValue();
        RecyclerView.ViewHolder row = recycler.getAdapter().createViewHolder(recycler, MatchAdapter.VIEW_TYPE_MATCH);
        // Position 11 is the last match row, and position 9 is the one before it.
        recycler.getAdapter().bindViewHolder(row, 11);
        row.itemView.findViewById(R.id.draw_result).performClick();
        idle();
        // After the vote the counts are 2, 1 and 6, a total of 9, and the percentages are
        // truncated. That gives 200 / 9 = 22, 100 / 9 = 11 and 600 / 9 = 66, not 67.
        assertEquals("22%|11%|66%", forecast(row.itemView));
        assertEquals(1L, read("league1/match/1005/drawResult"));
        // Rebinding the same holder to a row with no vote must reset the labels to 1 / X / 2.
        recycler.getAdapter().bindViewHolder(row, 9);
        assertEquals("1|X|2", forecast(row.itemView));

        // The competition logo (64 x 40) keeps its shape at the row's logo height.
        Rect logo = ((TextView) filterRow(activity, "Champions League CAF")).getCompoundDrawables()[0].getBounds();
        // 64 / 40 = 1.6, with 1 px allowed for rounding.
        assertEquals(logo.height() * 1.6f, logo.width(), 1f);
        filterRow(activity, "Champions League CAF").performClick();
        refreshed(activity);

        // The chosen filter is kept in the default preferences under "matches_filter_state".
        assertEquals("Champions League CAF", PreferenceManager.getDefaultSharedPreferences(context())
                .getString("matches_filter_state", null));
        // Only that competition's matches remain, each still under its day header.
        assertEquals(Arrays.asList("day", "Sahel Eagles - Atlas United", "day", "Harbour Rovers - Sahel Eagles",
                "day", "Oasis Athletic - Desert Hawks"), rows(recycler));

        // The "my team" row shows the favourite team's name.
        filterRow(activity, "Desert Hawks").performClick();
        refreshed(activity);

        assertEquals(Arrays.asList("day", "Desert Hawks - Atlas United", "day", "Oasis Athletic - Desert Hawks"),
                rows(recycler));
    }
}

/*
 * Checks the ranking tab of the main screen: the default competition's table, the competition
 * filter rows and their logo shape, switching to the CAF group table, and that a points change
 * written right after the tab opens is shown once the refresh window ends. openTab taps a bottom
 * navigation entry. table() searches whichever fragment currently fills the main container, so it
 * must be called after the tab is open.
 */
package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

public class RankingFragmentTest extends AppTestCase {

    /**
     * Set in each test before openTab or table() use it.
     */
    private MainActivity main;

    private void openTab(int position) {
        ((AHBottomNavigation) main.findViewById(R.id.mainActivity_bottomNavigation)).getViewAtPosition(position).performClick();
    }

    private RecyclerView table() {
        // Searches only the current fragment's view for recycler_view, so it returns the table of
        // the tab now shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                .getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void rankingTabShowsTheChosenCompetitionTable() {
        chooseTeam("deserthawks");
        main = start(MainActivity.class, null);
        openTab(2);
        refreshLeagueTab(main);

        RecyclerView table = table();
        assertEquals("default competition: Algeria", 4, table.getAdapter().getItemCount());
        assertEquals("Desert Hawks", rowText(table, 0, R.id.ranking_adapter_name));
        assertEquals("23", rowText(table, 0, R.id.ranking_adapter_points));

        RecyclerView filters = main.findViewById(R.id.bottom_filter_ranking).findViewById(R.id.filter_recycler);
        assertEquals("one filter row per competition", 2, filters.getAdapter().getItemCount());
        // The test does not rely on the order of the two filter rows, so the CAF row is picked by
        // its text: position 0 if row 0 shows the group name, otherwise 1.
        int caf = "Champions League : Groupe A".equals(rowText(filters, 0, R.id.filter_name)) ? 0 : 1;
        TextView cafRow = filters.findViewHolderForAdapterPosition(caf).itemView.findViewById(R.id.filter_name);
        // The competition logo (64 x 40) keeps its shape at the row's logo height.
        Rect logo = cafRow.getCompoundDrawables()[0].getBounds();
        // Width must be 1.6 times height, the 64 / 40 ratio, within 1 px; for example a logo 40 px
        // high must be 64 px wide.
        assertEquals(logo.height() * 1.6f, logo.width(), 1f);
        cafRow.performClick();
        refreshLeagueTab(main);

        // The same recycler reference from before the switch now lists the CAF group table, with
        // Harbour Rovers first and Desert Hawks third.
        assertEquals(4, table.getAdapter().getItemCount());
        assertEquals("Harbour Rovers", rowText(table, 0, R.id.ranking_adapter_name));
        assertEquals("Desert Hawks", rowText(table, 2, R.id.ranking_adapter_name));
    }

    @Test
    public void changeRightAfterTheFirstTableIsShownAtTheEndOfTheRefreshWindow() {
        chooseTeam("deserthawks");
        fourCompetitions("rankingv2");
        main = start(MainActivity.class, null);
        openTab(2);
        // Four competitions: the table is drawn at once on opening, and a change delivered right after
        // that waits for the window's end.
        FirebaseDatabase.getInstance().getReference("league1/rankingv2/algeria/0/points").setValue(24);
        refreshLeagueTab(main);

        // Shows 24, the value written after opening, not the value first drawn.
        assertEquals("24", rowText(table(), 0, R.id.ranking_adapter_points));
    }
}

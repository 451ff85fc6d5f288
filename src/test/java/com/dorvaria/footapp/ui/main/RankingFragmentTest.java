package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;

import org.junit.Test;

public class RankingFragmentTest extends AppTestCase {

    private MainActivity main;

    @Test
    public void rankingTabShowsTheChosenCompetitionTable() {
        chooseTeam("deserthawks");
        main = start(MainActivity.class, null);
        ((AHBottomNavigation) main.findViewById(R.id.mainActivity_bottomNavigation)).getViewAtPosition(2).performClick();
        refreshLeagueTab(main);

        RecyclerView table = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                .getView().findViewById(R.id.recycler_view);
        assertEquals("default competition: Algeria", 4, table.getAdapter().getItemCount());
        assertEquals("Desert Hawks", rowText(table, 0, R.id.ranking_adapter_name));
        assertEquals("23", rowText(table, 0, R.id.ranking_adapter_points));

        RecyclerView filters = main.findViewById(R.id.bottom_filter_ranking).findViewById(R.id.filter_recycler);
        assertEquals("one filter row per competition", 2, filters.getAdapter().getItemCount());
        int caf = "Champions League : Groupe A".equals(rowText(filters, 0, R.id.filter_name)) ? 0 : 1;
        filters.findViewHolderForAdapterPosition(caf).itemView.findViewById(R.id.filter_name).performClick();
        refreshLeagueTab(main);

        assertEquals(4, table.getAdapter().getItemCount());
        assertEquals("Harbour Rovers", rowText(table, 0, R.id.ranking_adapter_name));
        assertEquals("Desert Hawks", rowText(table, 2, R.id.ranking_adapter_name));
    }
}

package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;

import org.junit.Test;

public class SoccerFragmentTest extends AppTestCase {

    private MainActivity main;

    @Test
    public void scorersTabFollowsTheRankingFilter() {
        chooseTeam("deserthawks");
        main = start(MainActivity.class, null);
        ((AHBottomNavigation) main.findViewById(R.id.mainActivity_bottomNavigation)).getViewAtPosition(3).performClick();
        refreshLeagueTab(main);

        RecyclerView scorers = main.findViewById(R.id.soccer_recycler);
        assertEquals("default competition: Algeria", 3, scorers.getAdapter().getItemCount());
        assertEquals("Karim Benali", rowText(scorers, 0, R.id.soccer_adapter_name));
        assertEquals("11", rowText(scorers, 0, R.id.soccer_adapter_goals));

        // The competition sheet lists the competitions though the Ranking tab was never opened.
        rowShowing(main.findViewById(R.id.bottom_filter_ranking).findViewById(R.id.filter_recycler), "Champions League : Groupe A")
                .findViewById(R.id.filter_name).performClick();
        refreshLeagueTab(main);

        assertEquals(2, scorers.getAdapter().getItemCount());
        assertEquals("Rayan Belkacem", rowText(scorers, 0, R.id.soccer_adapter_name));
    }
}

package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.viewmodel.MainViewModel;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

public class SoccerFragmentTest extends AppTestCase {

    private MainActivity main;

    @Test
    public void scorersTabFollowsTheRankingFilter() {
        chooseTeam("deserthawks");
        fourCompetitions("soccer");
        main = start(MainActivity.class, null);
        AHBottomNavigation tabs = main.findViewById(R.id.mainActivity_bottomNavigation);
        tabs.getViewAtPosition(3).performClick();
        // Four competitions: the list is drawn at once on opening, and a goal delivered right after that
        // waits for the window's end.
        FirebaseDatabase.getInstance().getReference("league1/soccer/algeria/0/goals").setValue(12);
        refreshLeagueTab(main);

        RecyclerView scorers = main.findViewById(R.id.soccer_recycler);
        assertEquals("default competition: Algeria", 3, scorers.getAdapter().getItemCount());
        assertEquals("Karim Benali", rowText(scorers, 0, R.id.soccer_adapter_name));
        assertEquals("12", rowText(scorers, 0, R.id.soccer_adapter_goals));

        // The competition sheet lists the competitions though the Ranking tab was never opened.
        rowShowing(main.findViewById(R.id.bottom_filter_ranking).findViewById(R.id.filter_recycler), "Champions League : Groupe A")
                .findViewById(R.id.filter_name).performClick();
        refreshLeagueTab(main);

        // Groupe A lists two scorers, replacing the three for Algeria in the same recycler.
        assertEquals(2, scorers.getAdapter().getItemCount());
        assertEquals("Rayan Belkacem", rowText(scorers, 0, R.id.soccer_adapter_name));

        // Leaving the tab leaves no observer of the scorers behind.
        tabs.getViewAtPosition(0).performClick();
        // Lets the tab switch finish before the observers are counted; counted earlier, the
        // scorers fragment could still hold its observer.
        idle();
        assertEquals(0, observers(ViewModelProviders.of(main).get(MainViewModel.class).getSoccersLiveData()));
    }
}

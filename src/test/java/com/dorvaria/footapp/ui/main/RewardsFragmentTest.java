/*
 * Checks that the rewards tab lists the rewards of the competition chosen in the ranking filter.
 * The test opens MainActivity with a favourite team and four competitions prepared, clicks the
 * fifth bottom tab and writes a change to the database. It then reads the recycler rows, stores a
 * new filter value in the default shared preferences and reads the same rows again.
 */
package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

public class RewardsFragmentTest extends AppTestCase {

    private MainActivity main;

    @Test
    public void rewardsTabFollowsTheRankingFilter() {
        chooseTeam("deserthawks");
        fourCompetitions("reward");
        main = start(MainActivity.class, null);
        ((AHBottomNavigation) main.findViewById(R.id.mainActivity_bottomNavigation)).getViewAtPosition(4).performClick();
        // Four competitions: the list is drawn at once on opening, and a change delivered right after
        // that waits for the window's end.
        FirebaseDatabase.getInstance().getReference("league1/reward/algeria/1/first").setValue("Cedar FC II");
        // The rows are read only after refreshLeagueTab, so the first row is expected to show the
        // winner that was just written.
        refreshLeagueTab(main);

        // The recycler is taken from the fragment in main_fragment_container, which is the one the
        // tab click put there.
        RecyclerView rewards = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                .getView().findViewById(R.id.recycler_view);
        assertEquals("default competition: Algeria", 2, rewards.getAdapter().getItemCount());
        assertEquals("shown in reverse of the stored order", "2022", rowText(rewards, 0, R.id.reward_adapter_year));
        assertEquals("Cedar FC II", rowText(rewards, 0, R.id.reward_adapter_first));

        // As BottomFilterRankingView saves a tapped filter.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("ranking_filter_state", "cl_caf_a").apply();
        // The same recycler reference is checked again below, so the test expects the list to
        // update in place after the filter change.
        refreshLeagueTab(main);

        assertEquals(1, rewards.getAdapter().getItemCount());
        assertEquals("Harbour Rovers", rowText(rewards, 0, R.id.reward_adapter_first));
        assertEquals("Sahel Eagles", rowText(rewards, 0, R.id.reward_adapter_second));
    }
}

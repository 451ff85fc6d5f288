package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;

import org.junit.Test;

import java.time.Duration;

public class RewardsFragmentTest extends AppTestCase {

    private MainActivity main;

    /** Lets the fragment's 300 ms refresh run, then lays the screen out so the rows are bound. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        layout(main);
    }

    private static String text(RecyclerView recycler, int position, int id) {
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    @Test
    public void rewardsTabFollowsTheRankingFilter() {
        chooseTeam("deserthawks");
        main = start(MainActivity.class, null);
        ((AHBottomNavigation) main.findViewById(R.id.mainActivity_bottomNavigation)).getViewAtPosition(4).performClick();
        settle();

        RecyclerView rewards = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                .getView().findViewById(R.id.recycler_view);
        assertEquals("default competition: Algeria", 2, rewards.getAdapter().getItemCount());
        assertEquals("shown in reverse of the stored order", "2022", text(rewards, 0, R.id.reward_adapter_year));
        assertEquals("Cedar FC", text(rewards, 0, R.id.reward_adapter_first));

        // As BottomFilterRankingView saves a tapped filter.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("ranking_filter_state", "cl_caf_a").apply();
        settle();

        assertEquals(1, rewards.getAdapter().getItemCount());
        assertEquals("Harbour Rovers", text(rewards, 0, R.id.reward_adapter_first));
        assertEquals("Sahel Eagles", text(rewards, 0, R.id.reward_adapter_second));
    }
}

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

public class SoccerFragmentTest extends AppTestCase {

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
    public void scorersTabFollowsTheRankingFilter() {
        chooseTeam("deserthawks");
        main = start(MainActivity.class, null);
        ((AHBottomNavigation) main.findViewById(R.id.mainActivity_bottomNavigation)).getViewAtPosition(3).performClick();
        settle();

        RecyclerView scorers = main.findViewById(R.id.soccer_recycler);
        assertEquals("default competition: Algeria", 3, scorers.getAdapter().getItemCount());
        assertEquals("Karim Benali", text(scorers, 0, R.id.soccer_adapter_name));
        assertEquals("11", text(scorers, 0, R.id.soccer_adapter_goals));

        // As BottomFilterRankingView saves a tapped filter.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("ranking_filter_state", "cl_caf_a").apply();
        settle();

        assertEquals(2, scorers.getAdapter().getItemCount());
        assertEquals("Rayan Belkacem", text(scorers, 0, R.id.soccer_adapter_name));
    }
}

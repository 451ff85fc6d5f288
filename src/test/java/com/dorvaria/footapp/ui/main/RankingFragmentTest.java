package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;

import org.junit.Test;

import java.time.Duration;

public class RankingFragmentTest extends AppTestCase {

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
    public void rankingTabShowsTheChosenCompetitionTable() {
        chooseTeam("deserthawks");
        main = start(MainActivity.class, null);
        ((AHBottomNavigation) main.findViewById(R.id.mainActivity_bottomNavigation)).getViewAtPosition(2).performClick();
        settle();

        RecyclerView table = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                .getView().findViewById(R.id.recycler_view);
        assertEquals("default competition: Algeria", 4, table.getAdapter().getItemCount());
        assertEquals("Desert Hawks", text(table, 0, R.id.ranking_adapter_name));
        assertEquals("23", text(table, 0, R.id.ranking_adapter_points));

        RecyclerView filters = main.findViewById(R.id.bottom_filter_ranking).findViewById(R.id.filter_recycler);
        assertEquals("one filter row per competition", 2, filters.getAdapter().getItemCount());
        int caf = "Champions League : Groupe A".equals(text(filters, 0, R.id.filter_name)) ? 0 : 1;
        filters.findViewHolderForAdapterPosition(caf).itemView.findViewById(R.id.filter_name).performClick();
        settle();

        assertEquals(4, table.getAdapter().getItemCount());
        assertEquals("Harbour Rovers", text(table, 0, R.id.ranking_adapter_name));
        assertEquals("Desert Hawks", text(table, 2, R.id.ranking_adapter_name));
    }
}

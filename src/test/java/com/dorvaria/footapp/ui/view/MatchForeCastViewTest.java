/*
 * Votes draw on the forecast of the next match on the Follow tab. It checks the vote counters in
 * the database, the stored list of voted matches and the percentages shown, and that a second vote
 * on the same match is not counted.
 */
package com.dorvaria.footapp.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.utils.ConfigUtil;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class MatchForeCastViewTest extends AppTestCase {

    /**
     * Trimmed so that padding around the label does not affect the comparison.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void drawVoteOnComingMatchCountsOnceAndShowsPercentages() {
        chooseTeam("deserthawks");
        MainActivity activity = start(MainActivity.class, new Intent());
        // The main looper's clock is moved a second ahead so that delayed work from opening has
        // run before the layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        layout(activity);
        // The Follow tab's next match card: 1005, not started, forecast 2 / 1 / 6 in match-v2.
        View forecast = activity.findViewById(R.id.next_match).findViewById(R.id.match_forecast);
        assertEquals(View.VISIBLE, forecast.getVisibility());
        assertEquals("no percentages before a vote", activity.getString(R.string.ml_forecast_draw),
                text(forecast, R.id.draw_result));
        assertEquals(1L, read("league1/match/1005/drawResult"));

        forecast.findViewById(R.id.draw_result).performClick();
        idle();

        // The draw counter goes from 1 to 2; firstTeamWin is read only to compare with after the
        // second vote.
        assertEquals(2L, read("league1/match/1005/drawResult"));
        assertEquals(2L, read("league1/match/1005/firstTeamWin"));
        assertTrue(ConfigUtil.getPronostics(context()).contains("1005"));
        // The shown numbers match 2, 1 and 6 out of 9 with the fraction dropped (6/9 is 66.7,
        // shown as 66), not the counters just written.
        assertEquals("22%", text(forecast, R.id.first_team_win));
        assertEquals("11%", text(forecast, R.id.draw_result));
        assertEquals("66%", text(forecast, R.id.second_team_win));

        // The match id is now among the stored voted matches, and this vote on the same id must
        // leave the counter unchanged.
        forecast.findViewById(R.id.first_team_win).performClick();
        idle();
        assertEquals("a second vote on the same match is not counted", 2L, read("league1/match/1005/firstTeamWin"));
    }
}

/*
 * Covers the team picker in two modes. On a first choice it stores the favourite team and starts
 * MainActivity without finishing. In settings mode (KEY_EXTRAS_IS_SETTINGS) it marks the stored
 * team and finishes on a pick without starting anything. open starts the activity, lays it out and
 * keeps its recycler in teams, which cellWithLogo searches, so open must run first.
 */
package com.dorvaria.footapp.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.utils.ConfigUtil;

import org.junit.Test;

public class TeamActivityTest extends AppTestCase {

    /**
     * Set by open and read by cellWithLogo; it is null until open has run.
     */
    private RecyclerView teams;

    private TeamActivity open(Intent intent) {
        TeamActivity activity = start(TeamActivity.class, intent);
        // The layout pass gives the recycler child views to search.
        teams = layout(activity).findViewById(R.id.team_recycler);
        return activity;
    }

    /** The team cell whose logo is the given bundled drawable. */
    private View cellWithLogo(int drawable) {
        // Only laid-out children are searched, not adapter positions, so a team whose cell is not
        // on screen is not found and the method throws.
        for (int i = 0; i < teams.getChildCount(); i++) {
            ImageView logo = teams.getChildAt(i).findViewById(R.id.team_logo);
            // Cells are told apart by the resource id their logo drawable was created from, using
            // Robolectric's shadow, not by any text.
            if (shadowOf(logo.getDrawable()).getCreatedFromResId() == drawable) {
                return teams.getChildAt(i);
            }
        }
        throw new AssertionError("no team shows logo " + drawable);
    }

    @Test
    public void firstChoiceStoresTheTeamAndOpensMainScreen() {
        TeamActivity activity = open(new Intent());
        assertEquals("the seed's six teams", 6, teams.getAdapter().getItemCount());

        cellWithLogo(R.drawable.desert_hawks).performClick();
        idle();

        assertEquals("deserthawks", ConfigUtil.getFavoriteTeam(context()).getIdentifier());
        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // In first-run mode the picker is not finishing after the pick.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fromSettingsTheStoredTeamIsMarkedAndAPickFinishes() {
        chooseTeam("deserthawks");
        TeamActivity activity = open(new Intent().putExtra(TeamActivity.KEY_EXTRAS_IS_SETTINGS, true));
        // An activated outer_circle marks the stored team; the other team's circle is not
        // activated.
        assertTrue(cellWithLogo(R.drawable.desert_hawks).findViewById(R.id.outer_circle).isActivated());
        assertFalse(cellWithLogo(R.drawable.atlas_united).findViewById(R.id.outer_circle).isActivated());

        cellWithLogo(R.drawable.atlas_united).performClick();
        idle();

        assertEquals("atlasunited", ConfigUtil.getFavoriteTeam(context()).getIdentifier());
        assertTrue(activity.isFinishing());
        // In settings mode the pick only stores the team and finishes; no screen is started.
        assertNull(nextStarted(activity));
    }
}

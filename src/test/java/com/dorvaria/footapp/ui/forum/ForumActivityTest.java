/*
 * Checks that the forum screen lists one chat room per team under league1/teams and that tapping a
 * room opens the chat for that team. An extra team whose logo file name has no bundled drawable is
 * written to the database before the activity starts. The window is then laid out at 720 x 1280 so
 * the rows bind.
 */
package com.dorvaria.footapp.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.chat.ChatActivity;
import com.dorvaria.footapp.model.Team;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ForumActivityTest extends AppTestCase {

    @Test
    public void listsTeamRoomsAndTapOpensThatRoom() {
        Map<String, String> riverStars = new HashMap<>();
        riverStars.put("identifier", "riverstars");
        riverStars.put("name", "River Stars");
        riverStars.put("logo", "river-stars.png");
        // Written before start so the first load already includes it; its logo name matches no
        // drawable, so the placeholder is expected.
        FirebaseDatabase.getInstance().getReference("league1/teams/riverstars").setValue(riverStars);
        ForumActivity forum = start(ForumActivity.class, new Intent());
        View root = forum.getWindow().getDecorView();
        root.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView recycler = forum.findViewById(R.id.forum_recycler);

        // Seven rows: the teams already stored under league1/teams plus River Stars.
        assertEquals("one room per team of league1/teams", 7, recycler.getAdapter().getItemCount());
        ImageView logo = rowShowing(recycler, "River Stars").findViewById(R.id.team_logo);
        assertEquals("no bundled logo", R.drawable.team_logo_not_found, shadowOf(logo.getDrawable()).getCreatedFromResId());
        View row = rowShowing(recycler, "Desert Hawks");
        assertNotNull("the Desert Hawks room is shown", row);
        // The click goes to the row's container view, which carries the tap handler under test.
        row.findViewById(R.id.container).performClick();

        Intent next = nextStarted(forum);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("deserthawks", ((Team) next.getSerializableExtra("team")).getIdentifier());
    }
}

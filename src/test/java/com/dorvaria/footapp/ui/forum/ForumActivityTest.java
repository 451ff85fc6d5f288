package com.dorvaria.footapp.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.chat.ChatActivity;
import com.dorvaria.footapp.model.Team;

import org.junit.Test;

public class ForumActivityTest extends AppTestCase {

    @Test
    public void listsTeamRoomsAndTapOpensThatRoom() {
        ForumActivity forum = start(ForumActivity.class, new Intent());
        View root = forum.getWindow().getDecorView();
        root.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView recycler = forum.findViewById(R.id.forum_recycler);

        assertEquals("one room per team of league1/teams", 6, recycler.getAdapter().getItemCount());
        View row = null;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if ("Desert Hawks".equals(((TextView) child.findViewById(R.id.team_name)).getText().toString())) {
                row = child;
            }
        }
        assertNotNull("the Desert Hawks room is shown", row);
        row.findViewById(R.id.container).performClick();

        Intent next = nextStarted(forum);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("deserthawks", ((Team) next.getSerializableExtra("team")).getIdentifier());
    }
}

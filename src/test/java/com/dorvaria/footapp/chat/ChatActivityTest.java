/*
 * Drives the team chat screen end to end under Robolectric. It opens the chat for a chosen team
 * and checks the seeded message. It sets a name and avatar through the profile dialog, then sends
 * a blank message and a real one. Each window is measured and laid out by hand so the
 * RecyclerViews create view holders, and forum/deserthawks is read back to check what was stored.
 */
package com.dorvaria.footapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Team;

import org.junit.Test;

import java.util.Map;

public class ChatActivityTest extends AppTestCase {

    /**
     * Measures and lays out at a fixed 720 x 1280 with EXACTLY specs so the RecyclerViews bind
     * their rows; findViewHolderForAdapterPosition returns null for positions that were never laid
     * out.
     */
    private static void layout(View root) {
        root.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle();
    }

    /**
     * Reads the text of one view in the row at the given adapter position; it throws a
     * NullPointerException if that row has no view holder yet, so callers lay out first.
     */
    private static String shown(RecyclerView recycler, int position, int id) {
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRoomAndSendsUnderTheProfileSavedByTheDialog() {
        Team team = chooseTeam("deserthawks");
        ChatActivity chat = start(ChatActivity.class, new Intent(context(), ChatActivity.class).putExtra("team", team));
        layout(chat.getWindow().getDecorView());
        RecyclerView recycler = chat.findViewById(R.id.chat_recycler);
        assertEquals("the seed message", 1, recycler.getAdapter().getItemCount());
        assertEquals("Who is travelling to the away game?", shown(recycler, 0, R.id.chat_message_text));

        // The profile action opens the dialog; pick a name and the fifth avatar, then save.
        chat.findViewById(R.id.chat_profile).performClick();
        idle();
        // Flushes pending fragment transactions so findFragmentByTag can see the dialog that the
        // click added.
        chat.getFragmentManager().executePendingTransactions();
        UserProfileDialog dialog = (UserProfileDialog) chat.getFragmentManager().findFragmentByTag("profile");
        assertNotNull("the profile dialog is shown", dialog);
        layout(dialog.getDialog().getWindow().getDecorView());
        ((EditText) dialog.getView().findViewById(R.id.editText)).setText("Sami");
        RecyclerView avatars = dialog.getView().findViewById(R.id.recycler_view);
        // Adapter position 4 is the fifth avatar, and the stored avatar checked at the end is
        // icons5, so positions count from zero while icon names count from one.
        avatars.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.image).performClick();
        dialog.getView().findViewById(R.id.save).performClick();
        idle();

        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("   ");
        chat.findViewById(R.id.chat_send).performClick();
        idle();
        // The room still holds only the seed message, so the text made only of spaces was never
        // written.
        assertEquals("a blank text is not sent", 1, ((Map<?, ?>) read("forum/deserthawks")).size());

        input.setText("See you there");
        chat.findViewById(R.id.chat_send).performClick();
        idle();
        // Lays out again so the new row at position 1 gets a view holder that shown() can read.
        layout(chat.getWindow().getDecorView());

        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Sami", shown(recycler, 1, R.id.chat_message_name));
        assertEquals("See you there", shown(recycler, 1, R.id.chat_message_text));
        Map<?, ?> room = (Map<?, ?>) read("forum/deserthawks");
        assertEquals(2, room.size());
        Map<?, ?> sent = null;
        // The keys of the room map are not known to the test, so the sent message is found by
        // scanning for its text.
        for (Object message : room.values()) {
            if ("See you there".equals(((Map<?, ?>) message).get("text"))) {
                sent = (Map<?, ?>) message;
            }
        }
        assertNotNull("the message is stored in forum/deserthawks", sent);
        assertEquals("Sami", sent.get("name"));
        assertEquals("icons5", sent.get("avatar"));
        assertEquals("the field is cleared", "", input.getText().toString());
    }
}

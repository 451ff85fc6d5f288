/*
 * Shows one team's chat room and lets the user post to it. onCreate sets up the list and the
 * input, then attaches a Firebase child listener to the room's node. Each child the listener
 * reports becomes a ChatMessage in messages, and MessageAdapter shows it. sendMessage pushes a new
 * child under the same node, so a sent message reaches the screen only through that listener.
 * onDestroy detaches the listener through the saved roomRef and listener fields.
 */
package com.dorvaria.footapp.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat room of the "team" extra: its messages under forum/<team identifier>, live, and a field
 * to send one under the name and avatar saved by UserProfileDialog.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Only grows: onChildAdded appends and nothing removes, and the adapter reads it by position,
     * so list index and adapter position stay equal.
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Kept, with listener below, so onDestroy detaches exactly the listener that onCreate
     * attached.
     */
    private DatabaseReference roomRef;
    private ChildEventListener listener;
    private RecyclerView recyclerView;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The launching intent must carry a serialized Team under "team"; its name titles the
        // screen and its identifier picks the room.
        Team team = (Team) getIntent().getSerializableExtra("team");
        setTitle(team.getName());

        recyclerView = findViewById(R.id.chat_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end pins a short conversation to the bottom, next to the input field.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        input = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(v -> sendMessage());
        // The profile saved here is read only when a message is sent, so a change applies to the
        // next message and not to ones already posted.
        findViewById(R.id.chat_profile).setOnClickListener(v -> new UserProfileDialog().show(getFragmentManager(), "profile"));

        roomRef = FirebaseDatabase.getInstance().getReference("forum").child(team.getIdentifier());
        listener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
                // Called once for each message already in the room when the listener attaches,
                // then once per new message; push keys sort by time, so messages arrive oldest
                // first.
                messages.add(dataSnapshot.getValue(ChatMessage.class));
                adapter.notifyItemInserted(messages.size() - 1);
                recyclerView.scrollToPosition(messages.size() - 1);
            }

            // Edits, removals and moves on the server are ignored, so the screen keeps messages as
            // first received.
            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        roomRef.addChildEventListener(listener);
    }

    private void sendMessage() {
        String text = input.getText().toString();
        // Whitespace-only text is not sent; any other text is posted as typed, untrimmed.
        if (text.trim().isEmpty()) {
            return;
        }
        SharedPreferences userPref = getSharedPreferences("userPref", Context.MODE_PRIVATE);
        // push() makes a child with a new unique key; name and avatar fall back to "Guest" and
        // "icons1" when no profile was saved.
        roomRef.push().setValue(new ChatMessage(userPref.getString("avatarname", "Guest"),
                userPref.getString("avatarimage", "icons1"), text, System.currentTimeMillis()));
        // Cleared as soon as the write is started, without waiting for it to finish.
        input.setText("");
    }

    /**
     * Opened from a forum push ("come_notif"), the room has no screen behind it, so back opens the
     * main screen.
     */
    @Override
    public void onBackPressed() {
        // Starts the main screen first; super then finishes this activity, leaving the main screen
        // on top.
        if (getIntent().getBooleanExtra("come_notif", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Without this the room listener would keep adding to this destroyed activity's list and
        // views.
        roomRef.removeEventListener(listener);
        super.onDestroy();
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            ChatMessage message = messages.get(position);
            // The stored avatar string, such as the "icons1" default, is passed to
            // UserRecyclerAdapter.getDrawable for the picture.
            holder.avatar.setImageDrawable(UserRecyclerAdapter.getDrawable(ChatActivity.this, message.avatar));
            holder.name.setText(message.name);
            holder.text.setText(message.text);
            // date holds System.currentTimeMillis() from the sender's device.
            holder.date.setText(DateFormatsUtils.getDisplayableTime(message.date));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Finds the four views of a row once, when the row is created, so binding only sets their
     * contents.
     */
    private static class MessageHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView text;
        final TextView date;

        MessageHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.chat_message_avatar);
            name = itemView.findViewById(R.id.chat_message_name);
            text = itemView.findViewById(R.id.chat_message_text);
            date = itemView.findViewById(R.id.chat_message_date);
        }
    }
}

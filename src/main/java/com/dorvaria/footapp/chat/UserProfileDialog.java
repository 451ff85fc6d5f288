/*
 * Full-screen dialog where the user picks an avatar from a three-column grid and types a display
 * name. Saved values in the "userPref" preferences fill the field and mark the chosen avatar when
 * the dialog opens. Save writes the name, the avatar's drawable name and its position back, then
 * closes the dialog.
 */
package com.dorvaria.footapp.chat;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.R;

import java.util.ArrayList;

public class UserProfileDialog extends DialogFragment {
    private RecyclerView mRecyclerView;
    private UserRecyclerAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.user_profile_view, container, false);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        ArrayList<String> avatarList = new ArrayList<>();
        // Builds the names "icons1" to "icons20". There are twenty entries, so grid positions run
        // from 0 to 19 while the number in each name is the position plus one.
        for(int i = 1;i<21;i++){
            avatarList.add("icons"+i);
        }
        editText = view.findViewById(R.id.editText);
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                "userPref", Context.MODE_PRIVATE);
        // With nothing saved yet, the name defaults to "Guest" and the first avatar is marked.
        String username = sharedPref.getString("avatarname", "Guest");
        int position = sharedPref.getInt("avatarPos", 0);
        editText.setText(username);
        mAdapter = new UserRecyclerAdapter(getActivity(), avatarList);
        mAdapter.setVerifiedPosition(position);
        mRecyclerView.setAdapter(mAdapter);

        view.findViewById(R.id.save).setOnClickListener((v) ->
        {
            String userName = ((EditText)view.findViewById(R.id.editText)).getText().toString();
            // An empty field is stored as "guest".
            if (userName==null||userName.equals("")){
                userName="guest";
            }
            SharedPreferences userPref = getActivity().getSharedPreferences(
                    "userPref", Context.MODE_PRIVATE);
            // Position 0 is saved as "icons1" and position 19 as "icons20", matching the names
            // built above.
            int verifiedPos = mAdapter.getVerifiedPosition()+1;

            SharedPreferences.Editor preferences = userPref.edit();
            preferences.putString("avatarname", userName);
            preferences.putString("avatarimage", "icons"+verifiedPos);
            // apply writes in the background, so dismiss does not wait for the disk write to
            // finish.
            preferences.putInt("avatarPos", mAdapter.getVerifiedPosition()).apply();
            dismiss();
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.DialogStyle;

        // setStyle has to run before the dialog is built; onCreate runs early enough to guarantee
        // that.
        setStyle(style, theme);
    }

    @Override
    public void onResume() {
        // Let the dialog fill the whole screen
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.onResume();
    }
}

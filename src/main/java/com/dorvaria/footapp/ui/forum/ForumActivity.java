/*
 * Shows team rooms in a vertical RecyclerView, filled from the team list held by an
 * activity-scoped TeamViewModel.
 */
package com.dorvaria.footapp.ui.forum;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.chat.RoomChoiceAdapter;
import com.dorvaria.footapp.viewmodel.TeamViewModel;

/**
 * Hosts the forum screen: lists the team rooms with RoomChoiceAdapter; a tap opens that room's chat.
 */
public class ForumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_activity);
        RecyclerView recyclerView = findViewById(R.id.forum_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each team list the LiveData publishes, including any value it already holds when
        // observation starts, gets a brand-new adapter rather than an update to the old one;
        // observation ends with this activity's lifecycle.
        ViewModelProviders.of(this).get(TeamViewModel.class).getTeamLiveData()
                .observe(this, teams -> recyclerView.setAdapter(new RoomChoiceAdapter(teams, this)));
    }

}

package com.dorvaria.footapp.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorvaria.footapp.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of teams read from league1/teams, for the team choice and the forum rooms.
 */
public class TeamViewModel extends AndroidViewModel {

    /**
     * This is created on the first getTeamLiveData call; null until then.
     */
    private MutableLiveData<List<Team>> teamLiveData;

    public TeamViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The first call starts listening; each change of league1/teams republishes the whole list.
     */
    public MutableLiveData<List<Team>> getTeamLiveData() {
        // There is no locking, so this is meant to be called from the main thread.
        if (teamLiveData == null) {
            teamLiveData = new MutableLiveData<>();
            // The listener stays attached to league1/teams, so later edits republish the list.
            retrieveTeams();
        }
        return teamLiveData;
    }

    private void retrieveTeams() {
        FirebaseDatabase.getInstance().getReference().child("league1/teams")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A child that fails to parse leaves the list as it was.
                        try {
                            List<Team> list = new ArrayList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                // The list keeps the database's child order, which is by key.
                                list.add(data.getValue(Team.class));
                            }
                            // setValue must run on the main thread, and the Firebase Android SDK
                            // delivers onDataChange there.
                            teamLiveData.setValue(list);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }
}

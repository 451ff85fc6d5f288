/*
 * Shows the lineup of the match held by the hosting MatchDetailsActivity through a
 * LineupRecyclerAdapter. initView reorders the players so that home and away alternate, starting
 * with home. It uses two grid columns when there is a lineup, so each row pairs a home and an away
 * player while both teams still have players to place. With no lineup it uses a single column.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.Player;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LineUpFragment extends Fragment {
    private Match mMatch;
    private RecyclerView lineupRecycler;

    public LineUpFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lineup_fragment, container, false);
        initExtra();
        initView(view);
        return view;
    }

    public static LineUpFragment newInstance(Match match){
        Bundle args = new Bundle();
        args.putSerializable(Match.class.getName(), match);
        LineUpFragment fragment = new LineUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initExtra(){
        if(getActivity()!=null){
            // The cast requires the host to be a MatchDetailsActivity; any other activity makes it
            // throw.
            MatchDetailsActivity detailsActivity = (MatchDetailsActivity)getActivity();
            mMatch = detailsActivity.getMatch();
        }
    }

    private void initView(View view){
        lineupRecycler = view.findViewById(R.id.lineup_recycler);
        GridLayoutManager layoutManager;
        // One column when there is nothing to pair, two otherwise. In two columns, even positions
        // fall on the left and odd ones on the right.
        if(mMatch == null || mMatch.getLineup() == null || mMatch.getLineup().size()==0){
            layoutManager = new GridLayoutManager(getContext(), 1);
        }else{
             layoutManager = new GridLayoutManager(getContext(), 2);
        }
        List<Player> lineup = new ArrayList<>();
        // With no match, no adapter or layout manager is attached, so the list stays empty.
        if(mMatch!=null){
            lineup = mMatch.getLineup();
            if(lineup==null){
                lineup = new ArrayList<>();
            }
            // A copy of the same size whose slots are then overwritten, so set can place a player
            // at any index without growing the list.
            LinkedList<Player> orderedLineup = new LinkedList<>(lineup);
            try {
                // Interleave players: home team at even positions, away team at odd positions
                int homeTeamIndex = 0;
                int awayTeamIndex = 1;
                for (Player player : lineup) {
                    // Home membership compares the home id string with the player's team id turned
                    // into a string; a missing home id puts every player in the away run.
                    boolean home = String.valueOf(player.getTeam_id()).equals(mMatch.getHome_id());
                    // A team with more players than its slots goes on in the other team's free
                    // slots, so every player is placed once.
                    if (home && homeTeamIndex < orderedLineup.size() || !home && awayTeamIndex >= orderedLineup.size()) {
                        orderedLineup.set(homeTeamIndex, player);
                        homeTeamIndex = homeTeamIndex + 2;
                    } else {
                            orderedLineup.set(awayTeamIndex, player);
                        awayTeamIndex = awayTeamIndex + 2;
                    }
                }
            } catch (Exception e) {
            }
            LineupRecyclerAdapter lineupRecyclerAdapter = new LineupRecyclerAdapter(getContext(), orderedLineup);
            lineupRecycler.setLayoutManager(layoutManager);
            lineupRecycler.setAdapter(lineupRecyclerAdapter);
        }
    }
}

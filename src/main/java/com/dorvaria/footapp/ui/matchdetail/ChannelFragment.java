/*
 * Shows the TV channels of the match held by the hosting MatchDetailsActivity, two per row in a
 * grid, through a ChannelRecyclerAdapter. onCreateView first reads the match from the activity and
 * then builds the view. If there is no match, or the match has no channel list, the grid gets no
 * adapter and stays empty.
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

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;

public class ChannelFragment extends Fragment {
    private Match mMatch;
    private RecyclerView satelliteRecycler;
    private GridLayoutManager layoutManager;
    private ValueEventListener eventListener;
    private DatabaseReference reference;
    private DataSnapshot mDataSnapshot;

    public ChannelFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.satellite_fragment, container, false);
        initExtra();
        initView(view);
        return view;
    }

    /**
     * Stores the match in the arguments bundle, using the Match class name as the key.
     */
    public static ChannelFragment newInstance(Match match) {

        Bundle args = new Bundle();
        args.putSerializable(Match.class.getName(), match);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initExtra() {
        if (getActivity() != null) {
            // The cast requires the host to be a MatchDetailsActivity; any other activity makes it
            // throw.
            MatchDetailsActivity detailsActivity = (MatchDetailsActivity) getActivity();
            mMatch = detailsActivity.getMatch();
        }
    }

    private void initView(View view) {
        satelliteRecycler = view.findViewById(R.id.satellite_recycler);

        if (null == mMatch) {
            return;
        }
        if(mMatch.getTvs()!=null){
            ChannelRecyclerAdapter adapter = new ChannelRecyclerAdapter(getContext(), mMatch.getTvs());
            // A span count of 2 lays the channels out two per row.
            layoutManager = new GridLayoutManager(getContext(), 2);
            satelliteRecycler.setLayoutManager(layoutManager);
            satelliteRecycler.setAdapter(adapter);
        }
    }
}

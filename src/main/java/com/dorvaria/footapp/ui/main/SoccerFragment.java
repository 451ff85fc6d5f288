/*
 * Shows the ranking for the user's chosen country, taken from an activity-scoped MainViewModel
 * that publishes a map from country key to ranked Soccer entries. onCreateView binds the views,
 * attaches a SoccerAdapter over soccerList, and then observes the map. Changes are throttled to
 * about one redraw per 300 ms, and refreshSoccer then copies the chosen country's entries into
 * soccerList and notifies the adapter. soccerList is the one list the adapter reads, so it is only
 * cleared and refilled in place, never replaced.
 */
package com.dorvaria.footapp.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ranking;
import com.dorvaria.footapp.model.Soccer;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class SoccerFragment extends ComFragment {

    @BindView(R.id.soccer_recycler)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter built in setupViews; refreshSoccer clears and refills it so the
     * adapter keeps reading the same object.
     */
    private List<Soccer> soccerList = new ArrayList<>();
    /**
     * Wall-clock time in ms of the last update that passed the 300 ms check. It starts at 0, which
     * marks the next update as the first one.
     */
    private long mLastSoccerUpdate;
    /** True while a delayed refresh is posted; it draws the shared map as it is when it runs. */
    private boolean mRefreshPending;
    /**
     * Obtained with the activity as scope, so this fragment shares the activity's instance and
     * data.
     */
    private MainViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.soccer_fragment, container, false);
        // Binding comes first because setupViews uses recyclerView. The adapter is then attached
        // before observing starts, so any refresh has an adapter to notify.
        ButterKnife.bind(this, view);
        setupViews();
        populateData();
        getString(R.string.mixpanel);
        return view;
    }


    private void setupViews() {
        SoccerAdapter adapter = new SoccerAdapter(soccerList, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void populateData() {
        // With no activity, no view model is fetched and nothing is observed, so the list stays
        // empty.
        if (getLifecycleActivity() == null) return;
        viewModel = ViewModelProviders.of(getLifecycleActivity())
                .get(MainViewModel.class);

        LiveData<LinkedHashMap<String, LinkedList<Soccer>>> soccerRanking = viewModel.getSoccersLiveData();
        // Observed on this fragment's view lifecycle, so the observer leaves with the view.
        soccerRanking.observe(getViewLifecycleOwner(), new Observer<LinkedHashMap<String, LinkedList<Soccer>>>() {
            @Override
            public void onChanged(LinkedHashMap<String, LinkedList<Soccer>> map) {
                if (getLifecycleActivity() == null) return;
                if (map == null) return;
                long currentTime = System.currentTimeMillis();
                // Updates arriving less than 300 ms after the previous one are drawn by the refresh
                // still pending, or by one posted here for the end of the window.
                if (currentTime - mLastSoccerUpdate < 300) {
                    // Example: the last handled update came at t=1000 and a new one arrives at
                    // t=1200. It posts a refresh for t=1500 unless one is already pending. A third
                    // update at t=1250 then just returns.
                    if (!mRefreshPending) new Handler().postDelayed(() -> refreshSoccer(map), 300);
                    mRefreshPending = true;
                    return;
                }
                boolean refreshImmediate = false;
                // Only the first update can draw at once, and only if the map already holds at
                // least 4 entries; any other update waits 300 ms before drawing.
                if (mLastSoccerUpdate == 0) {
                    if (map.size() >= 4) {
                        refreshImmediate = true;
                    }
                }
                // Stamped before the delayed refresh runs, so updates within the next 300 ms are
                // left to that pending refresh.
                mLastSoccerUpdate = System.currentTimeMillis();
                mRefreshPending = !refreshImmediate;
                if (refreshImmediate) refreshSoccer(map);
                else
                    new Handler().postDelayed(new Runnable() {
                        @Override

                        public void run() {
                            refreshSoccer(map);
                        }
                    }, 300);
            }

        });
    }

    final void refreshSoccer(LinkedHashMap<String, LinkedList<Soccer>> map) {
        // Cleared before the early returns below, so the next fast update can post a new refresh
        // even if this one draws nothing.
        mRefreshPending = false;
        if (getLifecycleActivity() == null) return;
        if (map == null) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity());
        // The stored filter, or the default country string if none is stored, is lower-cased
        // before the lookup; a stored "Spain" is looked up as "spain".
        String id = preferences.getString("ranking_filter_state", getString(R.string.default_country));
        soccerList.clear();
        LinkedList<Soccer> list = map.get(id.toLowerCase());
        // A country missing from the map leaves the table empty instead of keeping the previous
        // country's rows.
        if (list == null) list = new LinkedList<>();
        soccerList.addAll(list);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void refreshRanking(HashMap<String, LinkedList<Ranking>> hashMap) {
    }

    @Override
    public void onDestroy() {
        try {
            if (viewModel != null) {
                // The observer left with the view; the activity's own rankings observer stays. Any
                // exception is swallowed so destroy always reaches super.
                viewModel.getRankingsLiveData().removeObservers(this);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}

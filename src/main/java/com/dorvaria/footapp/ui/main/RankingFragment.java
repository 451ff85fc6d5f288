/*
 * Shows the league table for the competition chosen in shared preferences and offers the available
 * competitions to the activity's bottom filter. onCreateView binds the list to an adapter over
 * rankingList, then observes the view model's map of competition key to ranking entries. Each
 * update is throttled and finally handled by refreshRanking, which rebuilds the filter entries and
 * refills rankingList in place. The observer and the delayed runs share mLastRankingUpdate and
 * mRefreshPending on the main thread.
 */
package com.dorvaria.footapp.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.model.Ranking;
import com.dorvaria.footapp.ui.view.BottomFilterRankingView;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class RankingFragment extends ComFragment {


    /**
     * Some keys differ only by case, such as tunisia and Tunisia, and HashMap matching is
     * case-sensitive, so each is its own entry.
     */
    public static HashMap<String, String> COMPETITION_MAP = new HashMap<String, String>() {{
        put("tunisia", "Tunisie");
        put("italy", "italy");
        put("Tunisia", "Tunisia");
        put("france", "france");
        put("spain", "spain");
        put("england", "england");
        put("cl_caf_a", "Champions League : Groupe A");
        put("cl_caf_b", "Champions League : Groupe B");
        put("cl_caf_c", "Champions League : Groupe C");
        put("cl_caf_d", "Champions League : Groupe D");
        put("caf", "Confederation Cup");
        put("afrique", "Coupe d'Afrique");
    }};
    private List<Ranking> rankingList = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MainViewModel viewModel;
    private long mLastRankingUpdate;
    /** True while a delayed refresh is posted; it draws the shared map as it is when it runs. */
    private boolean mRefreshPending;

    public static RankingFragment getInstance() {
        return new RankingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ranking_fragment, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        populateData();
        String mixPanelToken = getContext().getString(R.string.mixpanel);

        return view;
    }

    private void setupViews() {
        // The adapter keeps this very list, so refreshRanking must change its contents rather than
        // assign a new list.
        RankingAdapter adapter = new RankingAdapter(rankingList, getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);

    }

    private void populateData() {
        viewModel = ViewModelProviders.of(getLifecycleActivity()).get(MainViewModel.class);
        viewModel.getRankingsLiveData().observe(getViewLifecycleOwner(), rankings -> {
            if (null != getLifecycleActivity() && null != rankings) {
                // Throttle updates; the first complete update is applied at once, later ones are delayed
                long time = System.currentTimeMillis();
                // mLastRankingUpdate starts at 0, so the first update's delta is the whole clock
                // value and always takes the else branch.
                long updateDelta = time - mLastRankingUpdate;
                // Updates arriving within 300 ms of the last accepted one are drawn by the refresh
                // still pending, or by one posted for the end of the window.
                if (updateDelta < 300) {
                    // The window is measured from the last accepted update, which this branch
                    // leaves unchanged. If an update is accepted at 1000 ms, updates at 1200 and
                    // 1250 ms post a single refresh for 1500 ms, and one at 1300 ms opens a new
                    // window.
                    if (!mRefreshPending) new Handler().postDelayed(() -> refreshRanking(rankings), 300);
                    mRefreshPending = true;
                } else {
                    // Only a first update holding at least four competitions is drawn at once; a
                    // smaller first one waits 300 ms like later ones.
                    boolean firstUpdate = mLastRankingUpdate == 0 && rankings.size() >= 4;
                    mLastRankingUpdate = System.currentTimeMillis();
                    // A delayed refresh is now posted unless the update was drawn at once.
                    mRefreshPending = !firstUpdate;
                    if (firstUpdate) {
                        refreshRanking(rankings);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshRanking(rankings);
                            }
                        }, 300);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            if (null != viewModel) {
                // The observer is tied to this fragment's view and has left with it; the activity's
                // own rankings observer stays.
                viewModel.getRankingsLiveData().removeObservers(this);
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    final void refreshRanking(HashMap<String, LinkedList<Ranking>> rankingsHashMap) {
        // Cleared first so that an update arriving after this run posts a new refresh instead of
        // counting on this one.
        mRefreshPending = false;

        if (getLifecycleActivity() == null) {
            return;
        }
        if (null != rankingsHashMap) {
            List<FilterElement> filterElements = new ArrayList<>();
            // Each competition key in the map becomes one filter entry, and the contains check
            // keeps equal FilterElements from being listed twice.
            for (String key : rankingsHashMap.keySet()) {
                FilterElement filterElement = new FilterElement(key);
                if (!filterElements.contains(filterElement)) {
                    filterElements.add(filterElement);
                }
            }


            // The filter view is looked up in the host activity, not in this fragment's layout.
            BottomFilterRankingView filterView = getLifecycleActivity().findViewById(R.id.bottom_filter_ranking);

            filterView.setFilterList(filterElements);

            LinkedList<Ranking> rankingList = new LinkedList<>();
            String rankingFilter = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("ranking_filter_state", getString(R.string.default_country));
            // The saved filter defaults to the default country string. Either way the map is read
            // by the lowercased key, and a competition with no entry leaves the list empty.
            boolean isDefaultCountry = rankingFilter.equalsIgnoreCase(getString(R.string.default_country));
            if (isDefaultCountry) {
                if (null != rankingsHashMap.get(getString(R.string.default_country).toLowerCase())) {
                    rankingList.addAll(rankingsHashMap.get(getString(R.string.default_country).toLowerCase()));
                }
            } else {
                if (null != rankingsHashMap.get(rankingFilter.toLowerCase()))
                    rankingList.addAll(rankingsHashMap.get(rankingFilter.toLowerCase()));
            }

            // The local LinkedList shadows the field; copying into the field keeps the adapter's
            // list object, and notifyDataSetChanged then redraws every row.
            this.rankingList.clear();
            this.rankingList.addAll(rankingList);
            if (recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}

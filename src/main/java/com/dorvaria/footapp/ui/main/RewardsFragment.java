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
import com.dorvaria.footapp.model.Reward;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists past winners of the competition in the saved filter, using the shared MainViewModel.
 */
public class RewardsFragment extends ComFragment {


    private List<Reward> rewardList = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MainViewModel viewModel;
    private long mLastRewardUpdate;
    /** True while a delayed refresh is posted; it draws the shared map as it is when it runs. */
    private boolean mRefreshPending;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rewards_fragment, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        populateData();
        String mixPanelToken = getString(R.string.mixpanel);

        return view;
    }

    private void setupViews() {
        RewardAdapter adapter = new RewardAdapter(rewardList, getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);

    }

    private void populateData() {
        viewModel = ViewModelProviders.of(getLifecycleActivity()).get(MainViewModel.class);
        viewModel.getRewardsLiveData().observe(getViewLifecycleOwner(), rewards -> {
            if (null != getLifecycleActivity() && null != rewards) {
                // Throttle updates; the first complete update is applied at once, later ones are delayed
                long time = System.currentTimeMillis();
                long updateDelta = time - mLastRewardUpdate;
                // Updates within 300 ms of the last accepted one are drawn by the refresh still
                // pending, or by one posted for the end of the window; only the first with at
                // least four entries is shown at once, others after 300 ms.
                if (updateDelta < 300) {
                    if (!mRefreshPending) new Handler().postDelayed(() -> refreshRewards(rewards), 300);
                    mRefreshPending = true;
                } else {
                    boolean firstUpdate = mLastRewardUpdate == 0 && rewards.size() >= 4;
                    mLastRewardUpdate = System.currentTimeMillis();
                    mRefreshPending = !firstUpdate;
                    if (firstUpdate) {
                        refreshRewards(rewards);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshRewards(rewards);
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
                // The observer is tied to this fragment's view and has left with it.
                viewModel.getRewardsLiveData().removeObservers(this);
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    final void refreshRewards(LinkedHashMap<String, LinkedList<Reward>> rewardsHashMap) {
        mRefreshPending = false;

        if (getContext() == null) {
            return;
        }

        // Uses the same filter key as the ranking screen, with the default country when none is
        // saved.
        String rankingFilter = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("ranking_filter_state", getString(R.string.default_country));
        rewardList.clear();
        // A competition with no rewards gives an empty list instead of null.
        LinkedList<Reward> rewards = rewardsHashMap.get(rankingFilter.toLowerCase());
        if (null == rewards) {
            rewards = new LinkedList<>();
        }
        rewardList.addAll(rewards);
        // Reverses the map's order, so the last entry given is shown first.
        Collections.reverse(rewardList);
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();

    }
}

/*
 * Shows a match's event timeline as a vertical list and loads one native ad into a view from the
 * same layout. onCreateView inflates the layout, reads the match from the hosting
 * MatchDetailsActivity, builds a TimelineRecyclerAdapter from the match's events, home team id,
 * status and time, and then requests the ad. The steps must run in that order: initView needs
 * mMatch, which initExtra sets, and the ad callback writes into mNativeAdView, which initView
 * looks up.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ad;
import com.dorvaria.footapp.model.Event;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.ui.view.NativeAdmobAdView;
import com.dorvaria.footapp.utils.AdsUtil;

import java.util.ArrayList;

public class TimelineFragment extends Fragment {

    private RecyclerView timeLineRecycler;
    private Match mMatch;
    private NativeAdmobAdView mNativeAdView;

    public TimelineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.timeline_fragment, container, false);
        // Must run before initView, because initView leaves the list without an adapter while
        // mMatch is still null.
        initExtra();
        initView(rootView);
        // Runs last so that mNativeAdView is already found when the loaded ad is delivered.
        loadNativeAds();
        return rootView;
    }

    /**
     * Puts the match into the arguments bundle under the Match class name; initExtra reads the
     * match from the host activity, not from these arguments.
     */
    public static TimelineFragment newInstance(Match match) {
        Bundle args = new Bundle();
        args.putSerializable(Match.class.getName(), match);
        TimelineFragment fragment = new TimelineFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void initExtra() {
        // With no attached activity, mMatch stays null and the list gets no adapter or layout
        // manager.
        if (getActivity() != null)

            mMatch = ((MatchDetailsActivity) getActivity()).getMatch();
    }

    private void initView(View rootView) {
        timeLineRecycler = rootView.findViewById(R.id.timeline_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mNativeAdView = rootView.findViewById(R.id.native_ad);
        ArrayList<Event> eventdetails = new ArrayList<>();
        if (mMatch != null) {
            eventdetails = mMatch.getEventdetails();
            // A null event list is replaced by an empty one, so the adapter shows its no-data row,
            // or only the start and end rows for a live match.
            if (eventdetails == null) eventdetails = new ArrayList<>();
            TimelineRecyclerAdapter timelineRecyclerAdapter = new TimelineRecyclerAdapter(getContext(), eventdetails, mMatch.getHome_id());
            // Status and time are set before the adapter is attached because status decides the
            // adapter's item count and view types.
            timelineRecyclerAdapter.setMatchStatus(mMatch.getStatus());
            timelineRecyclerAdapter.setMatchTime(mMatch.getTime());
            timeLineRecycler.setLayoutManager(mLayoutManager);
            timeLineRecycler.setAdapter(timelineRecyclerAdapter);
        }
    }

    private void loadNativeAds() {

        Ad ad = AdsUtil.getAdsConfig(getContext());
        String adUnitId = ad.getNativeAd();

        // A null or empty ad unit id from the stored config falls back to the id in the native_ad
        // string resource.
        if (ad.getNativeAd() == null || ad.getNativeAd().equals(""))
            adUnitId = getString(R.string.native_ad);
        AdLoader adLoader = new AdLoader.Builder(getActivity(), adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                        // Show the ad.
                        mNativeAdView.loadAdmob(nativeAd);
                    }
                }).withAdListener(new AdListener() {
                })
                .build();
        // Asks for exactly one ad; the empty AdListener adds no handling of its own when loading
        // fails.
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }
}

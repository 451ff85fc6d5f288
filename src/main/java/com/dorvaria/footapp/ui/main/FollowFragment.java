/*
 * Shows the favorite team's latest and upcoming match above a compact list of team news and
 * videos, and may show an interstitial ad when a match forecast is tapped. onCreateView binds the
 * views, subscribes to the activity-scoped MainViewModel and starts loading an ad for the
 * configured provider. Match map updates are throttled into refeshMatch, which asks
 * getFavoriteTeamMatch for at most two matches and fills the two MatchView slots and their date
 * headers. mLastMatchUpdate and mRefreshPending carry the throttling state between LiveData
 * callbacks and the delayed refreshes they post.
 */
package com.dorvaria.footapp.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ad;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.ui.view.MatchView;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FollowFragment extends ComFragment {


    /**
     * Latest match map from the LiveData; each refresh draws the map passed to the callback that
     * triggered it.
     */
    private LinkedHashMap<String, Match> mMatches;

    @BindView(R.id.background)
    View backgroundCover;

    private List<Item> dataList;

    @BindView(R.id.previous_match)
    MatchView previousMatch;
    @BindView(R.id.next_match)
    MatchView nextMatch;
    @BindView(R.id.main_followFragment_recycler)
    RecyclerView recyclerView;
    private NewsVideosAdapter newsVideosAdapter;
    private MainViewModel viewModel;
    @BindView(R.id.latest_match_header)
    TextView latestMatchHeader;
    @BindView(R.id.upcoming_match_header)
    TextView upcomingMatchHeader;
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;

    /**
     * Each ad stays null until its loader sets it, and a forecast tap shows nothing while its
     * provider's ad is null or not loaded.
     */
    private InterstitialAd mFBInterstitialAd;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAdAdmob;

    /**
     * Time of the last match update that was not folded into a pending refresh; it stays 0 until
     * the first update, which is how the first load is recognised.
     */
    private long mLastMatchUpdate;
    /** True while a delayed refresh is posted; it draws the shared map as it is when it runs. */
    private boolean mRefreshPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_fragment_follow, container, false);
        ButterKnife.bind(this,view);
        initRecycler();
        initData();
        setupIntertitiel();

        // Logs a show_follow analytics event each time the view is created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "follow");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "follow");
        FirebaseAnalytics.getInstance(getLifecycleActivity()).logEvent("show_follow", bundle);

        return view;
    }


    private void initRecycler(){
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        //Adapter init
        newsVideosAdapter = new NewsVideosAdapter(getContext(),dataList,null,true,NewsVideosAdapter.MIXED_TYPE, false);
        recyclerView.setLayoutManager(linearLayout);
    }

    /**
     * Picks at most two matches from all matches, deduplicated and sorted by ascending date. Among
     * matches naming the favorite team by name or slug, home or away, it keeps the first IN PLAY
     * or NOT STARTED one, preceded by the last team match before it with any other status.
     * Example: team matches A FINISHED, B FINISHED, C NOT STARTED, D NOT STARTED give [B, C]; with
     * C first in date order, only [C]. It returns an empty list when detached, with no favorite
     * team, or with null input.
     */
    private List<Match> getFavoriteTeamMatch(Collection<Match> values) {

        if(getLifecycleActivity() == null)
            return new ArrayList<>();

        //get favorite team
        Team team = ConfigUtil.getFavoriteTeam(getLifecycleActivity());
        List<Match> nextMatchs = new ArrayList<>(); // contain only previous and future match
        if(team == null || values == null) return new ArrayList<>();
        List<Match> matches = new ArrayList<>(values);
        //Remove duplicate match
        matches = removeDuplicateMatch(matches);

        Collections.sort(matches, new Comparator<Match>() {
            @Override
            public int compare(Match t1, Match t2) {
                return Long.compare(t1.getDate(), t2.getDate());
            }
        });

        Match previousMatch = null;

        //On cherche le premier match apres le present

        if(matches == null) matches = new ArrayList<>();
        // An IN PLAY match returns at once, while a NOT STARTED one ends the loop and is returned
        // below. A team with only finished matches leaves the list empty and falls through to the
        // fallback.
        for(Match match : matches){
            if(match.getAway_name().equals(team.getName()) || match.getHome_name().equals(team.getName()) || match.getAway_name().equals(team.getSlug()) || match.getHome_name().equals(team.getSlug())){
                if(match.getStatus().equals("IN PLAY")){
                    if(previousMatch == null) {
                        nextMatchs.add(0,match);
                        return nextMatchs;
                    }
                    else{
                        nextMatchs.add(0,previousMatch);
                        nextMatchs.add(1,match);
                        return nextMatchs;
                    }
                }
                else if(match.getStatus().equals("NOT STARTED")){
                    if(previousMatch == null) {
                        nextMatchs.add(0,match);
                        break;
                    }
                    else{
                        nextMatchs.add(0,previousMatch);
                        nextMatchs.add(1,match);
                        break;
                    }
                }
                previousMatch = match;
            }
        }

        if(!nextMatchs.isEmpty()) return nextMatchs;

        //IF there is no match get default country match
        for(Match match : matches){
            // The fallback compares both team names case-insensitively with the
            // default_country_match string and uses the same selection rule.
            if(match.getAway_name().toLowerCase().equals(getString(R.string.default_country_match).toLowerCase()) || match.getHome_name().toLowerCase().equals(getString(R.string.default_country_match).toLowerCase())){
                if(match.getStatus().equals("IN PLAY")){
                    if(previousMatch == null) {
                        nextMatchs.add(0,match);
                        return nextMatchs;
                    }
                    else{
                        nextMatchs.add(0,previousMatch);
                        nextMatchs.add(1,match);
                        return nextMatchs;
                    }
                }
                else if(match.getStatus().equals("NOT STARTED")){
                    if(previousMatch == null) {
                        nextMatchs.add(0,match);
                        break;
                    }
                    else{
                        nextMatchs.add(0,previousMatch);
                        nextMatchs.add(1,match);
                        break;
                    }
                }
                previousMatch = match;
            }
        }

        return nextMatchs;

    }

    /**
     * Keeps one match per key built from the away id, home id and league id, using a team name
     * wherever an id is null. A later match with the same key replaces the value but keeps the
     * first one's position, e.g. two entries keyed 12, 34, 7 leave only the second.
     */
    private List<Match> removeDuplicateMatch(List<Match> matchList) {
        Map<String, Match> uniqueMatches = new LinkedHashMap<>();
        for (Match match : matchList) {
            String awayId = match.getAway_id();
            String homeId = match.getHome_id();
            if (awayId == null) {
                awayId = match.getAway_name();
            }
            if (homeId == null) {
                homeId = match.getHome_name();
            }
            uniqueMatches.put(awayId + homeId + match.getLeague_id(), match);
        }

        return new ArrayList<>(uniqueMatches.values());
    }

    /**
     * The observers use getViewLifecycleOwner, so this must run while the fragment has a view, and
     * they stop when that view is destroyed.
     */
    private void initData() {
        viewModel = ViewModelProviders.of(getLifecycleActivity()).get(MainViewModel.class);
        viewModel.getMatchesLiveData().observe(getViewLifecycleOwner(), mMatches -> {
            this.mMatches = mMatches;
            Log.d("LIVE_DATA", "update match live");
            // Updates arriving less than 300 ms after the previous one are drawn by the refresh
            // still pending, or by one posted for the end of the window.
            if(System.currentTimeMillis() - mLastMatchUpdate <= 300) {
                if (!mRefreshPending) new Handler().postDelayed(() -> refeshMatch(mMatches), 300);
                mRefreshPending = true;
            } else {
                // Only the very first update, and only with more than 10 matches, is drawn at
                // once. Any other update outside the window is drawn 300 ms later and leaves the
                // flag set, so updates inside the window post nothing more.
                boolean isFirstLoad = mLastMatchUpdate == 0 && this.mMatches.size() > 10;
                mLastMatchUpdate = System.currentTimeMillis();
                mRefreshPending = !isFirstLoad;
                if(isFirstLoad) {
                    refeshMatch(mMatches);
                }else {
                    // Example: updates at 1000, 1100 and 1250 ms. The one at 1000 posts a refresh
                    // for 1300; the ones at 1100 and 1250 fall in the window and post nothing.
                    // Because the window is measured from 1000, an update at 1350 posts a new
                    // refresh.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refeshMatch(mMatches);
                        }
                    }, 300);
                }
            }
        });
        // Each news and video list gets a new compact adapter with nested scrolling off; a null or
        // empty list turns loading off at once, since no rows will follow.
        viewModel.getTeamVideoNewsLiveData().observe(getViewLifecycleOwner(),listes -> {
            if(getLifecycleActivity() == null)
                return;
            newsVideosAdapter = new NewsVideosAdapter(getLifecycleActivity(),listes,null,true,NewsVideosAdapter.MIXED_TYPE, false);
            newsVideosAdapter.setCompactFormFactor(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(newsVideosAdapter);
            if((listes == null || listes.isEmpty()) && recyclerView.getAdapter() != null)
                ((NewsVideosAdapter)recyclerView.getAdapter()).setLoading(false);
        });
    }

    /**
     * Clearing the flag first lets updates that arrive after this run post a new refresh.
     */
    final void refeshMatch(LinkedHashMap<String, Match> matches){
        mRefreshPending = false;
        List<Match> fvmatchs = getFavoriteTeamMatch(matches.values());
        // getFavoriteTeamMatch never returns null, so the cover and spinner are hidden on every
        // refresh, even before the detachment check and when no match is found.
        if(fvmatchs != null){
            backgroundCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        Log.d("LIVE_DATA", "refreshView");
        if(getLifecycleActivity() == null)
            return;

        // With no match, both slots and both headers are hidden.
        if(fvmatchs == null || fvmatchs.isEmpty()){
            previousMatch.setVisibility(View.GONE);
            nextMatch.setVisibility(View.GONE);
            latestMatchHeader.setVisibility(View.GONE);
            upcomingMatchHeader.setVisibility(View.GONE);
        }

        // The first match fills the top slot under the latest header. When it is the only one, it
        // can be the live or upcoming match itself, and the lower slot is hidden below.
        if(fvmatchs != null && fvmatchs.size() >= 1){

            // The forecast control shows for every status except FINISHED.
            if(!fvmatchs.get(0).getStatus().equals("FINISHED")){
                previousMatch.displayMatchForecast(true);
            }else {
                previousMatch.displayMatchForecast(false);
            }
            previousMatch.initData(fvmatchs.get(0),0);
            latestMatchHeader.setText(new StringBuilder().append(DateFormatsUtils.getDisplayableMatchDate(getLifecycleActivity(),fvmatchs.get(0).getDate(),"matches_sticky_header")));

            previousMatch.setVisibility(View.VISIBLE);
            latestMatchHeader.setVisibility(View.VISIBLE);

            // A tap updates the forecast view, then shows an interstitial only if the configured
            // provider's ad is ready and AdsUtil.showNewsAds allows it. For FAN, isAdLoaded is
            // checked; for AdMob, a non-null field means the load succeeded.
            previousMatch.setForecastListner(new MatchView.ForecastListner() {
                @Override
                public void onClick() {
                    previousMatch.updateForecastResult();

                    if(getLifecycleActivity() == null)
                        return;

                    Ad adConfig = AdsUtil.getAdsConfig(getContext());

                    if(adConfig.getAdProvider().equals("FAN")){
                        if (mFBInterstitialAd != null && mFBInterstitialAd.isAdLoaded() && AdsUtil.showNewsAds(getContext())) {
                            mFBInterstitialAd.show();
                        }
                    }else if(adConfig.getAdProvider().equals("ADMOB")){
                        if(mInterstitialAdAdmob != null && AdsUtil.showNewsAds(getContext())){
                            mInterstitialAdAdmob.show(getLifecycleActivity());
                        }
                    }

                }
            });
        }
        if(fvmatchs != null && fvmatchs.size() == 2){
            nextMatch.initData(fvmatchs.get(1),1);
            if(!fvmatchs.get(1).getStatus().equals("FINISHED")){
                nextMatch.displayMatchForecast(true);
            }else {
                nextMatch.displayMatchForecast(false);
            }

            // The second match gets the same tap handling as the top slot.
            nextMatch.setForecastListner(new MatchView.ForecastListner() {
                @Override
                public void onClick() {
                    nextMatch.updateForecastResult();

                    if(getLifecycleActivity() == null)
                        return;

                    Ad adConfig = AdsUtil.getAdsConfig(getContext());

                    if(adConfig.getAdProvider().equals("FAN")){
                        if (mFBInterstitialAd != null && mFBInterstitialAd.isAdLoaded() && AdsUtil.showNewsAds(getContext())) {
                            mFBInterstitialAd.show();
                        }
                    }else if(adConfig.getAdProvider().equals("ADMOB")){
                        if(mInterstitialAdAdmob != null && AdsUtil.showNewsAds(getContext()))
                            mInterstitialAdAdmob.show(getLifecycleActivity());
                    }


                }
            });
            upcomingMatchHeader.setText(new StringBuilder().append(DateFormatsUtils.getDisplayableMatchDate(getLifecycleActivity(),fvmatchs.get(1).getDate(),"matches_sticky_header")));
            nextMatch.setVisibility(View.VISIBLE);
            upcomingMatchHeader.setVisibility(View.VISIBLE);
        } else {
            nextMatch.setVisibility(View.GONE);
            upcomingMatchHeader.setVisibility(View.GONE);
        }
    }


    public static FollowFragment newInstance() {

        // The arguments bundle stays empty; the data comes from the view model.
        Bundle args = new Bundle();

        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Any exception during removal is swallowed so that super.onDestroy still runs.
        try{
            if(viewModel != null){
                // The observers are tied to this fragment's view and have left with it.
                viewModel.getTeamVideoNewsLiveData().removeObservers(this);
                viewModel.getNextMatchLiveData().removeObservers(this);
            }

        }catch (Exception e){

        }

        super.onDestroy();
    }

    /**
     * Replaces this fragment's observers with new ones.
     */
    public void reloadData() {
        // mLastMatchUpdate and mRefreshPending are kept, so throttling carries over to the new
        // match observer. It must be called while the view exists, because getViewLifecycleOwner
        // throws otherwise.
        viewModel.getMatchesLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getTeamVideoNewsLiveData().removeObservers(getViewLifecycleOwner());
        initData();
    }

    /**
     * Loads an interstitial only for the FAN or ADMOB provider; any exception is swallowed so that
     * view creation continues.
     */
    private void setupIntertitiel() {
        try {
            Ad adConfig = AdsUtil.getAdsConfig(getLifecycleActivity());

            String provider = adConfig.getAdProvider();
            if(provider.equals("FAN")){
                handleFANIntertitiel(adConfig);
            }else if(provider.equals("ADMOB")){
                handleAdmobIntertitiel(adConfig);
            }
        }catch (Exception e){

        }
    }

    private void handleAdmobIntertitiel(Ad config) {
        if(getLifecycleActivity() == null)
            return;
        String adUnit = config.getAdmobintertitielPronosticAdUnit();
        // A configured ad unit is used as given; only a null one falls back to the string
        // resource, whereas the FAN path also replaces an empty one.
        if(adUnit == null) adUnit = getString(R.string.intertitiel_admob);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous and only the callback sets the field, so a forecast tap before
        // it completes shows no AdMob ad.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getLifecycleActivity().getApplicationContext(), adUnit ,adRequest, new InterstitialAdLoadCallback(){

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAdAdmob = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load clears the field, so forecast taps show no AdMob ad afterwards.
                mInterstitialAdAdmob = null;
            }
        });



    }

    private void handleFANIntertitiel(Ad config) {
        String adUnit = config.getFacebookintertitielPronosticAdUnit();
        // Falls back to the string resource when the configured unit is null or empty.
        if(adUnit == null || adUnit.equals("")) adUnit = getString(R.string.intertitiel_pronostic);

        // Instantiate an InterstitialAd object.
        mFBInterstitialAd = new InterstitialAd(getLifecycleActivity(), adUnit);
// Set listeners for the Interstitial Ad


        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Interstitial dismissed callback

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.d("error", "erro");
                // Ad error callback
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.d("adLoaded", "adLoaded");
                // Interstitial ad is loaded and ready to be displayed
            }



            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
            }
        };


        // The listener only logs; readiness is checked through isAdLoaded when a forecast is
        // tapped.
        mFBInterstitialAd.loadAd(
                mFBInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


}

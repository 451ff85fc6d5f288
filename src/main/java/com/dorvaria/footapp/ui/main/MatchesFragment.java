/*
 * Shows the matches from the activity-scoped view model as a date-sorted list, with a day header
 * before each new day. Each LiveData update is debounced: the observer either draws it at once or
 * posts a RefreshMatchTask that calls refreshMatch 300 ms later. refreshMatch drops duplicate
 * fixtures, sorts them by date and applies the saved filter. It also fills the bottom filter with
 * league names and rebuilds the list the adapter reads. On the first non-empty load it scrolls to
 * the live or next match, and recyclerCenterPosition caches that target between refreshMatch and
 * recenterRecyclerPosition.
 */
package com.dorvaria.footapp.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.BaseMatch;
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.MatchHeader;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.view.BottomFilterView;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.ConversionHelper;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.dorvaria.footapp.utils.StickHeaderItemDecoration;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MatchesFragment extends ComFragment {

    /**
     * Time of the last update accepted outside the debounce window; it stays zero until the first
     * one, which lets a large first load skip the delay.
     */
    private long mLastMatchUpdate;
    /** True while a delayed refresh is posted; it draws the shared map as it is when it runs. */
    private boolean mRefreshPending;

    public static MatchesFragment newInstance() {

        Bundle args = new Bundle();

        MatchesFragment fragment = new MatchesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler_matches)
    RecyclerView recyclerView;


    /**
     * Matches that pass the current filter, sorted by date; each refresh clears and refills this
     * list.
     */
    private List<Match> filteredMatches = new ArrayList<>();


    /**
     * Last map received from the view model.
     */
    private LinkedHashMap<String, Match> mMatches;
    /**
     * Last list built by generateHeaderAwareList; recenterRecyclerPosition searches it for the
     * scroll target.
     */
    private List<BaseMatch> headerAwareList;
    /**
     * The adapter is built with this list instance, so refreshMatch changes it in place rather
     * than assigning a new list.
     */
    private List<BaseMatch> data;
    /**
     * Cached scroll target, where -10000 means none is cached; refreshMatch resets it so each
     * refresh computes it again.
     */
    private int recyclerCenterPosition = -10000;

    private MainViewModel viewModel;

    /**
     * Turned off after the first non-empty refresh has scrolled, and passed to the listener so it
     * can tell the first load.
     */
    private boolean firstRefresh = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.main_fragment_matches, container, false);
        ButterKnife.bind(this, root);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        data = new ArrayList<>();
        MatchAdapter adapter = new MatchAdapter(getContext(), data);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Lets the adapter's header rows be drawn as sticky headers.
        recyclerView.addItemDecoration(new StickHeaderItemDecoration(adapter));

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "match");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "match");
        // One analytics event is logged each time the view is created.
        FirebaseAnalytics.getInstance(root.getContext()).logEvent("display_list_match", params);

        String TOKEN = getLifecycleActivity().getString(R.string.mixpanel);


        return root;
    }


    @Override
    public void onStart() {
        super.onStart();
        retrieveMatches();
    }

    /**
     * Each onStart replaces this fragment's observer on the activity-scoped LiveData; it is tied
     * to this fragment's view, so it leaves with the view.
     */
    public void retrieveMatches(){
        // Without an attached activity there is no scope for the view model.
        if (getLifecycleActivity() == null) {
            return;
        }
        // Scoped to the activity, so every fragment of that activity gets the same view model and
        // LiveData.
        viewModel = ViewModelProviders.of(getLifecycleActivity()).get(MainViewModel.class);
        // Each start builds a new lambda, so without this removal every start would add one more
        // observer and each update would be handled again.
        viewModel.getMatchesLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getMatchesLiveData().observe(getViewLifecycleOwner(), matches -> {
            // An update can still arrive after the fragment has left its activity.
            if (getLifecycleActivity() == null) {
                return;
            }
            mMatches = matches;

            // debounce matches
            long currentTime = System.currentTimeMillis();
            // Updates within 300 ms of the last accepted one are not drawn at once: the refresh
            // still pending, or one posted here, draws them at the end of the window.
            if ((currentTime - mLastMatchUpdate) < 300) {
                if (!mRefreshPending) new Handler().postDelayed(new RefreshMatchTask(this, matches), 300);
                mRefreshPending = true;
                return;
            }

            // A first update with more than five matches is drawn at once; for example a first map
            // of 20 matches skips the wait, while a first map of 3 waits 300 ms.
            boolean doNotDelay = mLastMatchUpdate == 0 && mMatches.size() > 5;

            // Starts a new 300 ms window from now.
            mLastMatchUpdate = System.currentTimeMillis();

            if (doNotDelay) {
                refreshMatch(matches);
            } else {
                // The view model updates and re-posts one shared map, so this delayed refresh
                // draws the matches as they are when it runs.
                mRefreshPending = true;
                new Handler().postDelayed(new RefreshMatchTask(this, matches), 300);
            }
        });
    }

    /**
     * Rebuilds the visible list from a snapshot on the main thread, called from the observer or
     * from a posted task. Clearing the pending flag first lets any later update post a new delayed
     * refresh.
     */
    final void refreshMatch(LinkedHashMap<String, Match> dataSnapshot){
        mRefreshPending = false;
        // Forces getRecyclerPosition to search the new list instead of returning the last target.
        recyclerCenterPosition = -10000;
        // The values are copied, so sorting does not touch the shared map.
        ArrayList<Match> allMatches = new ArrayList<>(dataSnapshot.values());
        if (getLifecycleActivity() == null) {
            return;
        }
        String language = ConfigUtil.getDefaultLocale(getLifecycleActivity());
        List<Match> matches = removeDuplicateMatch(allMatches);
        // Collections.sort is stable, so matches with equal dates keep their order after
        // deduplication.
        Collections.sort(matches, new Comparator<Match>() {
            @Override
            public int compare(Match p1, Match p2) {
                long date1 = p1.getDate(); // Ascending
                long date2 = p2.getDate();
                return date1 < date2 ? -1 : date1 == date2 ? 0 : 1;
            }
        });

        // filteredMatches is emptied first and only refilled for a non-empty snapshot, so an empty
        // one shows no match.
        filteredMatches.clear();
        if (getContext() != null && dataSnapshot != null &&  !dataSnapshot.isEmpty()) {
            // The saved filter is either the all-categories label, the my-team label or a league
            // name; all categories is the default.
            String Matches_filter_state = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("matches_filter_state", getString(BottomFilterView.ALL_CATEGORIES));


            if (Matches_filter_state.equalsIgnoreCase(getString(BottomFilterView.ALL_CATEGORIES))) {
                filteredMatches.addAll(matches);
            } else if (Matches_filter_state.equalsIgnoreCase(getString(BottomFilterView.MY_TEAM))) {
                // A match is kept when either side's name equals the favourite team's slug or
                // name, ignoring case.
                Team team = ConfigUtil.getFavoriteTeam(getContext().getApplicationContext());
                for (Match match : matches) {
                    if (match.getHome_name().equalsIgnoreCase(team.getSlug()) || match.getAway_name().equalsIgnoreCase(team.getSlug()) || match.getHome_name().equalsIgnoreCase(team.getName()) || match.getAway_name().equalsIgnoreCase(team.getName())) {
                        filteredMatches.add(match);
                    }
                }
            } else {
                // Any other value is a league name, compared with the English or French league
                // name for those languages and with the competition name otherwise.
                for (Match match : matches) {
                    if (language.equals("en")) {
                        if (match.getLeague_name_en() != null && match.getLeague_name_en().equalsIgnoreCase(Matches_filter_state)) {
                            filteredMatches.add(match);
                        }
                    } else if (language.equals("fr")) {
                        if (match.getLeague_name_fr() != null && match.getLeague_name_fr().equalsIgnoreCase(Matches_filter_state)) {
                            filteredMatches.add(match);
                        }
                    } else {
                        if (match.getCompetitionName() != null && match.getCompetitionName().equalsIgnoreCase(Matches_filter_state)) {
                            filteredMatches.add(match);
                        }
                    }
                }
            }

            // filter
            List<FilterElement> filterElement = new ArrayList<>();

            // Options come from all deduplicated matches, not only the filtered ones, so every
            // league stays selectable. They follow the date order, and contains relies on
            // FilterElement equality to skip repeats.
            for (Match match : matches) {
                FilterElement elem = new FilterElement(match.getCompetitionName());
                if (language.equals("en")) {
                    elem = new FilterElement(match.getLeague_name_en());
                } else if (language.equals("fr")) {
                    elem = new FilterElement(match.getLeague_name_fr());
                }

                if (!filterElement.contains(elem)) {
                    filterElement.add(elem);
                }
            }

            // The filter view belongs to the activity layout, not to this fragment.
            BottomFilterView bottomFilterView = getLifecycleActivity().findViewById(R.id.bottom_filter);
            bottomFilterView.setFilterList(filterElement);
        }

        Log.i("matchesFragment", "firebase callback");

        // The listener learns whether the load was empty and whether it is the first refresh
        // before the list is redrawn.
        getCommunicationListener().onDataLoaded(this, dataSnapshot == null || dataSnapshot.isEmpty(), firstRefresh);

        // An empty snapshot ends the adapter's loading state.
        if ((dataSnapshot == null || dataSnapshot.isEmpty()) && recyclerView.getAdapter() != null) {
            ((MatchAdapter)recyclerView.getAdapter()).setLoading(false);
        }

        // The adapter's own list is refilled, then a single full notify redraws every row.
        data.clear();
        headerAwareList = generateHeaderAwareList(filteredMatches);
        data.addAll(headerAwareList);
        recyclerView.getAdapter().notifyDataSetChanged();
        // Only the first non-empty load scrolls; later updates leave the user's position alone.
        if (firstRefresh && dataSnapshot != null && !dataSnapshot.isEmpty()) {
            recenterRecyclerPosition();
            firstRefresh = false;
        }

    }

    /**
     * Keeps one match per away id, home id and league id joined as a string, using team names when
     * an id is null. For example, two entries with away 12, home 7 and league 3 both get the key
     * "1273"; the later one replaces the earlier but keeps the first one's place in the
     * LinkedHashMap.
     */
    private List<Match> removeDuplicateMatch(List<Match> matches) {
        Map<String, Match> uniqueMatches = new LinkedHashMap<>();

        for (Match match : matches) {
            String key;
            String awayId = match.getAway_id();
            String homeId = match.getHome_id();
            if (awayId == null) {
                awayId = match.getAway_name();
            }
            if (homeId == null) {
                homeId = match.getHome_name();
            }
            key = awayId + homeId + match.getLeague_id();
            Log.d("match", match.getId());
            uniqueMatches.put(key, match);
        }

        return new ArrayList<Match>(uniqueMatches.values());
    }

    /**
     * Scrolls to the target from getRecyclerPosition. A positive value puts that row half the list
     * height from the top; a negative value puts row abs(value) 70 dp from the top. Zero or -1
     * leaves the list as it is.
     */
    public void recenterRecyclerPosition() {

        int itemPosition = getRecyclerPosition(headerAwareList);
        if (itemPosition == -1) {
            return;
        }
        int offset = 0;
        if (getContext() != null) {
            offset = new ConversionHelper(getContext()).dpTOpx(70);
        }
        if ( itemPosition > 0) {
            // Posted so the height is read after layout has run.
            recyclerView.post(() -> {
                int recyclerViewHeight = recyclerView.getHeight();
                int centerOfScreen = recyclerViewHeight / 2;
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(itemPosition, centerOfScreen);
            });

        }

        else if (itemPosition < 0) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(Math.abs(itemPosition), offset);
        }
    }


    /**
     * Puts a header before the first match and before each match on a later day than the one
     * before it, so the input must be sorted by date. For example, matches on Sat, Sat and Sun
     * become header, match, match, header, match.
     */
    private List<BaseMatch> generateHeaderAwareList(List<Match> matchList) {
        List<BaseMatch> returnData = new ArrayList<>();
        if (matchList != null) {
            for (int i = 0; i < matchList.size(); i++) {

                if (i == 0 || DateFormatsUtils.isPosteriorDay(matchList.get(i).getDate(), matchList.get(i - 1).getDate())) {

                    String headerDate = DateFormatsUtils.getDisplayableMatchDate(getLifecycleActivity(), matchList.get(i).getDate(), "matches_sticky_header");
                    MatchHeader matchHeader = new MatchHeader();
                    matchHeader.setHeader(headerDate);
                    returnData.add(matchHeader);
                }
                returnData.add(matchList.get(i));
            }
        }
        return  returnData;
    }

    /**
     * Finds the row to scroll to and caches it until refreshMatch resets it: the first live match
     * as its row negated, else the first match not yet started, else the last row. For example,
     * with a header at 0, a finished match at 1 and a live one at 2, the result is -2; if the
     * match at 2 is still to come, it is 2. A null list gives -1 and is not cached.
     */
    private int getRecyclerPosition(List<BaseMatch> finalList) {
        if (recyclerCenterPosition != -10000) {
            return recyclerCenterPosition;
        }
        if (finalList == null) {
            return -1;
        }
        for (int i = 0; i < finalList.size(); i++) {
            // type 0 is a match row, anything else is a header
            if (finalList.get(i).getType() == 0) {
                Match match = (Match) finalList.get(i);
                // The current time is taken in seconds, the unit it is compared against in match
                // dates.
                Long now = System.currentTimeMillis() / 1000;

                if (match.getStatus().equals("IN PLAY") ||
                        match.getStatus().equals("ADDED TIME") ||
                        match.getStatus().equals("HALF TIME BREAK")) {
                    recyclerCenterPosition = -i;
                    return recyclerCenterPosition;

                } else if (now < match.getDate()) {
                    recyclerCenterPosition = i;
                    return recyclerCenterPosition;
                }
            }
        }
        // With nothing live or upcoming, the last row is the target; an empty list gives -1.
        recyclerCenterPosition = finalList.size() - 1;
        return recyclerCenterPosition;
    }

    @Override
    public void onDestroy() {
        try{
            // The observer is tied to this fragment's view and has left with it; the activity's
            // own observers stay. Errors are ignored so super.onDestroy always runs.
            if(viewModel != null){viewModel.getMatchesLiveData().removeObservers(this);}
        }catch (Exception ignored){}
        super.onDestroy();
    }
}

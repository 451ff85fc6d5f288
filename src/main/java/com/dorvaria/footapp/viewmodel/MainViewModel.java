/*
 * Keeps the app's shared screen data as LiveData streams fed by Firebase Realtime Database
 * listeners and by a Room database of favourites. The constructor creates the team merger, then
 * initiateFireStore starts the news and video queries, initFirebase starts the match, ranking,
 * soccer and reward listeners, and initRoom opens the database. Each child-listener callback reads
 * the map held by its LiveData, changes that map in place and sets it back, so every stream keeps
 * one growing map keyed by id or snapshot key. Team news and team videos are merged into one
 * date-sorted list, and reloadMyTeamData re-runs the team queries and the next-match lookup with
 * the current favourite team.
 */
package com.dorvaria.footapp.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dorvaria.footapp.data.AppDatabase;
import com.dorvaria.footapp.data.DatabaseAsyncOperations;
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Ranking;
import com.dorvaria.footapp.model.Reward;
import com.dorvaria.footapp.model.Soccer;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * As an AndroidViewModel it holds the Application rather than an Activity, so its listeners and
 * cached maps outlive a single screen instance and are shared by every observer that obtains this
 * view model.
 */
public class MainViewModel extends AndroidViewModel {

    public static final String ADD_NEWS = "add_news";
    public static final String EDIT_NEWS = "edit_news";
    public static final String REMOVE_NEWS = "removeNews";

    /**
     * Keyed by news id, in the order the ids were first added; a later put for the same id
     * replaces the value but keeps its position.
     */
    private MutableLiveData<LinkedHashMap<String,News>> newsLatestLiveData;
    private MutableLiveData<List<News>> newsPopularLiveData;
    private MutableLiveData<LinkedHashMap<String, Video>> videoLatestLiveData;
    private MutableLiveData<List<Video>> videoTeamLiveData;
    private MutableLiveData<List<News>> newsTeamLiveData;
    private MutableLiveData<LinkedHashMap<String, Match>> matchesLiveData;
    private MutableLiveData<List<Match>> nextMatchLiveData;
    /**
     * Each key is a direct child key under league1/soccer, and its value is that child's own
     * children decoded as Soccer, in snapshot order.
     */
    private MutableLiveData<LinkedHashMap<String, LinkedList<Soccer>>> soccerLiveData;
    private MutableLiveData<LinkedHashMap<String, LinkedList<Reward>>> rewardLiveData;
    /**
     * A plain HashMap, so unlike the soccer and reward maps the group keys come back in no fixed
     * order.
     */
    private MutableLiveData<HashMap<String, LinkedList<Ranking>>> rankingsLiveData;
    private MutableLiveData<List<FilterElement>> filterElementsLiveData;
    private MutableLiveData<List<FilterElement>> filterElementsRankingLiveData;

    /**
     * Raw MediatorLiveData whose value is a List<Item> merged from team news and team videos; the
     * raw type is why its observers and getter cast.
     */
    private MediatorLiveData teamLiveDataMerger;

    /**
     * Room LiveData queries for the favourite tables, read once in associateRoomLiveData.
     */
    private LiveData<List<News>> newsFav;
    private LiveData<List<Video>> videosFav;

    /**
     * Only stored and returned here, so a list can restore its scroll state from the view model.
     */
    private Parcelable latestNewsScrollPosition, popularNewsScrollPosition, videosScrollPosition;
    private AppDatabase db;

    /**
     * The merger must exist before initiateFireStore runs, because that method adds sources to it;
     * the order of the three init calls is otherwise free.
     */
    public MainViewModel(@NonNull Application application) {
        super(application);
        teamLiveDataMerger = new MediatorLiveData();
        initiateFireStore();
        initFirebase();
        initRoom();
    }

    private void initRoom(){
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, so stored favourites are lost in that case.
        db = Room.databaseBuilder(getApplication(),
                AppDatabase.class, "app_database").fallbackToDestructiveMigration().build();
        associateRoomLiveData();
    }

    /**
     * Replaces the two fields with fresh DAO LiveData; observers already attached to the previous
     * instances keep observing those, not the new ones.
     */
    public void associateRoomLiveData(){
        newsFav = db.newsDao().getAll();
        videosFav = db.videosDao().getAll();
    }

    /**
     * Creates the match, filter, next-match, soccer, reward and ranking streams, then attaches
     * four child listeners; none of them is removed in this class. nextMatchLiveData is only
     * filled by reloadMyTeamData, not by the match listener.
     */
    private void initFirebase(){
        if(matchesLiveData == null)
            matchesLiveData = new MutableLiveData<>();
        if(filterElementsLiveData == null)
            filterElementsLiveData = new MutableLiveData<>();
        if(filterElementsRankingLiveData == null)
            filterElementsRankingLiveData = new MutableLiveData<>();
        if(nextMatchLiveData == null)
            nextMatchLiveData = new MutableLiveData<>();
        if(soccerLiveData == null)
            soccerLiveData = new MutableLiveData<>();
        if(rewardLiveData == null)
            rewardLiveData = new MutableLiveData<>();
        if(rankingsLiveData == null)
            rankingsLiveData = new MutableLiveData<>();

        Log.d("time", "time to fetch match " + System.currentTimeMillis());
        // A child listener gets onChildAdded once for every existing child and again for each
        // child added later, so the first batch of callbacks fills the map one match at a time.
        FirebaseDatabase.getInstance().getReference()
                .child("league1/match-v2").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    // If the snapshot cannot be decoded or yields null, item.getId() throws and
                    // the catch below swallows it, so that match is skipped.
                    Match item = dataSnapshot.getValue(Match.class);
                    LinkedHashMap<String, Match> map = matchesLiveData.getValue();
                    if (map == null) {
                        map = new LinkedHashMap<>();
                    }
                    // Keyed by the match's own id; onChildRemoved later removes by snapshot key,
                    // so removal only works when the two values are equal.
                    map.put(item.getId(), item);
                    // setValue with the same map instance still notifies observers, which is what
                    // makes each in-place change visible; Firebase delivers these callbacks on the
                    // main thread, where setValue must run.
                    matchesLiveData.setValue(map);
                    Log.d("insert item time ", "time to fetch match " + item.getId());
                } catch (Exception e) {
                    Log.d("error", e.getStackTrace().toString());
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
            try {
                Match item = dataSnapshot.getValue(Match.class);
                LinkedHashMap<String, Match> map = matchesLiveData.getValue();
                if (map == null) {
                    map = new LinkedHashMap<>();
                }
                // A changed match replaces the stored one under the same id and keeps its place in
                // iteration order.
                map.put(item.getId(), item);
                matchesLiveData.setValue(map);
            } catch (Exception e) {}
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                try {
                    // A removal before any add finds no map, so an empty map is created and
                    // published.
                    LinkedHashMap<String, Match> map = matchesLiveData.getValue();
                    if (map == null) {
                        map = new LinkedHashMap<>();
                    }
                    map.remove(dataSnapshot.getKey());
                    matchesLiveData.setValue(map);
                } catch (Exception e) {}
            }

            // Moves and cancellation are ignored; after a cancellation the stream simply keeps its
            // last map.
            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Each child of league1/rankingv2 is one group whose own children are Ranking rows; the
        // whole group list is rebuilt on every add or change.
        FirebaseDatabase.getInstance().getReference().child("league1/rankingv2")
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                        try {
                            HashMap<String, LinkedList<Ranking>> map = rankingsLiveData.getValue();
                            if (map == null) map = new HashMap<>();
                            String key = dataSnapshot.getKey();
                            LinkedList<Ranking> list = new LinkedList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                Ranking ranking = data.getValue(Ranking.class);
                                list.add(ranking);
                            }
                            map.put(key, list);
                            rankingsLiveData.setValue(map);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                        try {
                            HashMap<String, LinkedList<Ranking>> map = rankingsLiveData.getValue();
                            if (map == null) map = new HashMap<>();
                            String key = dataSnapshot.getKey();
                            LinkedList<Ranking> list = new LinkedList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                Ranking ranking = data.getValue(Ranking.class);
                                list.add(ranking);
                            }
                            map.put(key, list);
                            rankingsLiveData.setValue(map);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            HashMap<String, LinkedList<Ranking>> map = rankingsLiveData.getValue();
                            if (map == null) map = new HashMap<>();
                            map.remove(dataSnapshot.getKey());
                            rankingsLiveData.setValue(map);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        // Same per-group shape as the ranking listener, but stored in a LinkedHashMap so groups
        // stay in arrival order.
        FirebaseDatabase.getInstance().getReference().child("league1/soccer")
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                            LinkedHashMap<String, LinkedList<Soccer>> map = soccerLiveData.getValue();
                            if (map == null) map = new LinkedHashMap<>();
                            String key = dataSnapshot.getKey();
                            LinkedList<Soccer> list = new LinkedList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                Soccer soccer = data.getValue(Soccer.class);
                                list.add(soccer);
                            }
                            map.put(key, list);
                            soccerLiveData.setValue(map);
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                            LinkedHashMap<String, LinkedList<Soccer>> map = soccerLiveData.getValue();
                            if (map == null) map = new LinkedHashMap<>();
                            String key = dataSnapshot.getKey();
                            LinkedList<Soccer> list = new LinkedList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                Soccer soccer = data.getValue(Soccer.class);
                                list.add(soccer);
                            }
                            map.put(key, list);
                            soccerLiveData.setValue(map);
                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                            LinkedHashMap<String, LinkedList<Soccer>> map = soccerLiveData.getValue();
                            if (map == null) map = new LinkedHashMap<>();
                            map.remove(dataSnapshot.getKey());
                            soccerLiveData.setValue(map);
                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        // Same per-group shape again for Reward rows, keyed by the child key under league1/reward.
        FirebaseDatabase.getInstance().getReference().child("league1/reward")
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                        try {
                            LinkedHashMap<String, LinkedList<Reward>> map = rewardLiveData.getValue();
                            if (map == null) map = new LinkedHashMap<>();

                            String key = dataSnapshot.getKey();
                            LinkedList<Reward> list = new LinkedList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                Reward reward = data.getValue(Reward.class);
                                list.add(reward);
                            }
                            map.put(key, list);
                            rewardLiveData.setValue(map);
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                        try {
                            LinkedHashMap<String, LinkedList<Reward>> map = rewardLiveData.getValue();
                            if (map == null) map = new LinkedHashMap<>();

                            String key = dataSnapshot.getKey();
                            LinkedList<Reward> list = new LinkedList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                Reward reward = data.getValue(Reward.class);
                                list.add(reward);
                            }
                            map.put(key, list);
                            rewardLiveData.setValue(map);
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            LinkedHashMap<String, LinkedList<Reward>> map = rewardLiveData.getValue();
                            if (map == null) map = new LinkedHashMap<>();
                            map.remove(dataSnapshot.getKey());
                            rewardLiveData.setValue(map);
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    // Returns the favourite team's live or next upcoming match, preceded by
    // the team's previous match when one was seen before it.
    private List<Match> getFavoriteTeamMatch(Collection<Match> matches){
        // The favourite team is read fresh on each call, so a new favourite takes effect on the
        // next call.
        Team team = ConfigUtil.getFavoriteTeam(getApplication());
        if(team == null)
            return new ArrayList<>();
        Match previousMatch = null;
        List<Match> matchesTeam = new ArrayList<>();

        // A null collection is treated as empty and yields an empty list.
        if(matches == null)
            matches = new ArrayList<>();
        // Result depends on iteration order, which for the match map is arrival order. Example:
        // team matches FINISHED A, FINISHED B, NOT STARTED C, NOT STARTED D give [B, C]; if the
        // first team match is LIVE, the result is just that match.
        for(Match match : matches){
            // A match belongs to the team when either side's name equals the team name exactly.
            if( match.getAway_name().equals(team.getName())|| match.getHome_name()
                    .equals(team.getName())){
                    // Status checks are exact string matches; any other status only updates
                    // previousMatch.
                    if(match.getStatus().equals("LIVE")){
                        if(previousMatch == null) {
                            matchesTeam.add(0, match);
                            return matchesTeam;
                        }
                        else{
                            // previousMatch here holds the most recent earlier match with another
                            // status, not a live one. It goes first, then the current match.
                            matchesTeam.add(0, previousMatch);
                            matchesTeam.add(1, match);
                            return matchesTeam;
                        }
                    }
                    else if(match.getStatus().equals("NOT STARTED")){
                        if(previousMatch == null){
                            matchesTeam.add(0, match);
                            return matchesTeam;
                        }
                        else{
                            matchesTeam.add(0, previousMatch);
                            matchesTeam.add(1, match);
                            return matchesTeam;
                        }
                    }else{
                        previousMatch = match;
                    }
                }
            }
            // No live or upcoming team match gives an empty list, even when earlier finished
            // matches were seen.
            return new ArrayList<>();
    }

    /**
     * Creates the news and video streams, wires team news and team videos into the merger, then
     * starts the four queries; the two team queries return at once when no favourite team is set.
     */
    private void initiateFireStore(){

        if(newsLatestLiveData == null)
            newsLatestLiveData = new MutableLiveData<>();
        if(newsPopularLiveData == null)
            newsPopularLiveData = new MutableLiveData<>();
        if(videoLatestLiveData == null)
            videoLatestLiveData = new MutableLiveData<>();
        if(newsTeamLiveData == null)
            newsTeamLiveData = new MutableLiveData<>();
        if(videoTeamLiveData == null)
            videoTeamLiveData = new MutableLiveData<>();

        // Each batch removes its items from the merged list by equals and appends them again, so a
        // repeated item is not duplicated while items from the other source remain. Example:
        // merged [N1, V1] and videos [V1, V2] give [N1, V1, V2] before sorting.
        teamLiveDataMerger.addSource(videoTeamLiveData, (Observer<List<Item>>) videos -> {
                List<Item> old = (List<Item>) teamLiveDataMerger.getValue();
                if(old == null)
                    old = new ArrayList<>();
                for(Item video: videos){
                    old.remove(video);
                }
                old.addAll(videos);
                // Re-sorting after every batch keeps the merged list newest first whichever source
                // answered last.
                old = sortTeamNewsVideo(old);
                teamLiveDataMerger.setValue(old);
        });

        teamLiveDataMerger.addSource(newsTeamLiveData, (Observer<List<Item>>) (newsList) -> {
                List<Item> old = (List<Item>) teamLiveDataMerger.getValue();
                if(old == null)
                    old = new ArrayList<>();
                for(Item news: newsList){
                    old.remove(news);
                }
                old.addAll(newsList);
                old = sortTeamNewsVideo(old);
                teamLiveDataMerger.setValue(old);
        });

        retrieveLatestNews();
        retrieveLatestVideos();
        retrieveTeamNews();
        retrieveTeamVideos();
    }

    private List<Item> sortTeamNewsVideo(List<Item> items){
        // Descending by date: with dates 300 and 100, item1=300 gives -1, so 300 comes first;
        // equal dates compare as 0 and keep their relative order, because Collections.sort is
        // stable.
        Collections.sort(items, (item1, item2) -> {
            long time1, time2;
            time1 = item1.getDate();
            time2 = item2.getDate();
            return time2 < time1 ? -1 : time2 == time1 ? 0 : 1;
        });
        // The same list is sorted in place and returned.
        return items;
    }

    public void retrieveLatestVideos() {
        // orderByChild("date").limitToLast(40) keeps the 40 children with the largest date; when a
        // newer one enters, the oldest leaves the window through onChildRemoved.
        FirebaseDatabase.getInstance().getReference().child("videos")
                .orderByChild("date").limitToLast(40).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    Video item = dataSnapshot.getValue(Video.class);
                    LinkedHashMap<String, Video> map = videoLatestLiveData.getValue();
                    if (map == null) {
                        map = new LinkedHashMap<>();
                    }
                    // Stored under getIdentifier(), while removal uses the snapshot key, so both
                    // must be equal for removals to take effect.
                    map.put(item.getIdentifier(), item);
                    videoLatestLiveData.setValue(map);
                } catch (Exception e) {
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    Video item = dataSnapshot.getValue(Video.class);
                    LinkedHashMap<String, Video> map = videoLatestLiveData.getValue();
                    if (map == null) {
                        map = new LinkedHashMap<>();
                    }
                    map.put(item.getIdentifier(), item);
                    videoLatestLiveData.setValue(map);
                } catch (Exception e) {
                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                try {
                    LinkedHashMap<String, Video> map = videoLatestLiveData.getValue();
                    if (map == null) {
                        map = new LinkedHashMap<>();
                    }
                    map.remove(dataSnapshot.getKey());
                    videoLatestLiveData.setValue(map);
                } catch (Exception e) {
                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void retrieveLatestNews(){
        // The language is read once here and captured by the listener, so a later language change
        // does not affect this query.
        final String finalDefaultLang = ConfigUtil.getDefaultLocale(getApplication().getApplicationContext());
        FirebaseDatabase.getInstance().getReference().child("news-v2")
                .orderByChild("date").limitToLast(50).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                try {
                    News news = dataSnapshot.getValue(News.class);
                    LinkedHashMap<String, News> map = newsLatestLiveData.getValue();
                    if (map == null) {
                        map = new LinkedHashMap<>();
                    }
                    // Only news in the default language or marked "all" is stored, but the map is
                    // published either way. A null lang throws on the second check, and the catch
                    // drops that item.
                    if (finalDefaultLang.equals(news.getLang()) || news.getLang().equals("all"))
                        map.put(news.getId(), news);
                    newsLatestLiveData.setValue(map);
                } catch (Exception e) {}
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                try {
                    News news = dataSnapshot.getValue(News.class);
                    LinkedHashMap<String, News> map = newsLatestLiveData.getValue();
                    if (map == null) {
                        map = new LinkedHashMap<>();
                    }

                    // A changed item that no longer matches the language is not put, so any
                    // earlier stored copy stays in the map.
                    if (finalDefaultLang.equals(news.getLang()) || news.getLang().equals("all"))
                        map.put(news.getId(), news);
                    newsLatestLiveData.setValue(map);
                } catch (Exception e) {}
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                try {
                    LinkedHashMap<String, News> map = newsLatestLiveData.getValue();
                    if (map == null) {
                        map = new LinkedHashMap<>();
                    }
                    map.remove(dataSnapshot.getKey());
                    // postValue queues the update for the main thread instead of delivering it
                    // immediately, as the other callbacks here do with setValue.
                    newsLatestLiveData.postValue(map);
                } catch (Exception e) {}
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * The language falls back from the "language" preference to the first two characters of the
     * default locale, then to "en" when it is not fr, en or ar. Example: no preference and locale
     * fr_FR give "fr"; de_DE gives "en".
     */
    public void retrieveTeamNews() {
        final Team team = ConfigUtil.getFavoriteTeam(getApplication());
        Context context = getApplication().getApplicationContext();
        String lang = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("language", "");
        if (lang.equals("")) {
            // substring(0, 2) throws if the locale string is shorter than two characters.
            lang = Locale.getDefault().toString().substring(0, 2);
        }
        if(!(lang.equals("fr") || lang.equals("en")
                || lang.equals("ar")))
            lang = "en";
        final String finalDefaultLang = lang;

        if(team == null)
            return;
        // Selects news whose child named by the team identifier equals true; since all matched
        // values are equal, limitToLast(5) keeps the last five by key.
        final Query query = FirebaseDatabase.getInstance().getReference().child("news-v2")
                .orderByChild(team.getIdentifier()).equalTo(true).limitToLast(5);

        // The listener detaches itself after its first successful delivery, making this a one-shot
        // read; if the body throws before that, it stays attached and runs again on the next
        // change.
        query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                            List<News> list = new ArrayList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                News news = data.getValue(News.class);
                                if (news.getLang().equals(finalDefaultLang) || news.getLang().equals("all"))
                                    list.add(0, data.getValue(News.class));
                            }
                            // postValue feeds the merger, whose source observer then merges and
                            // re-sorts on the main thread.
                            newsTeamLiveData.postValue(list);
                            query.removeEventListener(this);
                    } catch (Exception e) {}
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void retrieveTeamVideos(){
        final Team team = ConfigUtil.getFavoriteTeam(getApplication());
        if(team == null)
            return;
        // Same team selection as retrieveTeamNews, but with no language filter.
        final Query query = FirebaseDatabase.getInstance().getReference().child("videos")
                .orderByChild(team.getIdentifier()).equalTo(true).limitToLast(5);

        query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                        List<Video> list = new ArrayList<>();
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            // Reversed by inserting at the front, as with team news.
                            list.add(0, data.getValue(Video.class));
                        }
                        videoTeamLiveData.postValue(list);
                        query.removeEventListener(this);
                } catch (Exception e) {}
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Clears the merged team list first, then starts new one-shot team queries whose results are
     * merged into it. The next-match list is recomputed only when matches are already loaded;
     * otherwise it keeps its previous value.
     */
    public void reloadMyTeamData(){
        teamLiveDataMerger.postValue(new ArrayList<>());
        retrieveTeamNews();
        retrieveTeamVideos();
        if(matchesLiveData.getValue() != null) {
            List<Match> matches = getFavoriteTeamMatch(matchesLiveData.getValue().values());
            nextMatchLiveData.postValue(matches == null ? new ArrayList<>() : matches);
        }
    }

    public void addFavorite(News... items) {
        // Inserts are delegated to DatabaseAsyncOperations in its insert mode; this method returns
        // without waiting for the write.
        new DatabaseAsyncOperations(db, DatabaseAsyncOperations.DATABASE_ASYNC_OPERATIONS_INSERT)
                .execute(items);
    }

    public void addFavorite(Video... items) {
        new DatabaseAsyncOperations(db, DatabaseAsyncOperations.DATABASE_ASYNC_OPERATIONS_INSERT)
                .execute(items);
    }


    /**
     * Object varargs, so news and videos can be passed together; DatabaseAsyncOperations in delete
     * mode handles them.
     */
    public void deleteFavorite(Object... items) {
        new DatabaseAsyncOperations(db, DatabaseAsyncOperations.DATABASE_ASYNC_OPERATIONS_DELETE)
                .execute(items);
    }


    /**
     * The constructor already creates this field, so the null branch only matters if it is ever
     * cleared; the same holds for the getters below.
     */
    public MutableLiveData<LinkedHashMap<String, News>> getNewsLatestLiveData() {
        if(newsLatestLiveData == null)
            newsLatestLiveData = new MutableLiveData<>();
        return newsLatestLiveData;
    }

    public MutableLiveData<List<News>> getNewsPopularLiveData() {
        if(newsPopularLiveData == null)
            newsPopularLiveData = new MutableLiveData<>();
        return newsPopularLiveData;
    }

    public MutableLiveData<LinkedHashMap<String, Video>> getVideoLatestLiveData() {
        if(videoLatestLiveData == null)
            videoLatestLiveData = new MutableLiveData<>();
        return videoLatestLiveData;
    }

    /**
     * Hands out the raw merger typed as a mutable list stream, so a caller can set its value
     * directly, as reloadMyTeamData does with an empty list.
     */
    public MutableLiveData<List<Item>> getTeamVideoNewsLiveData(){
        if(teamLiveDataMerger == null)
            teamLiveDataMerger = new MediatorLiveData();
        return  teamLiveDataMerger;
    }

    public MutableLiveData<LinkedHashMap<String, Match>> getMatchesLiveData() {
        if(matchesLiveData == null)
            matchesLiveData = new MutableLiveData<>();
        return matchesLiveData;
    }

    public MutableLiveData<List<Match>> getNextMatchLiveData() {
        if(nextMatchLiveData == null)
            nextMatchLiveData = new MutableLiveData<>();
        return nextMatchLiveData;
    }

    public MutableLiveData<HashMap<String, LinkedList<Ranking>>> getRankingsLiveData() {
        if(rankingsLiveData == null)
            rankingsLiveData = new MutableLiveData<>();
        return rankingsLiveData;
    }

    public MutableLiveData<LinkedHashMap<String, LinkedList<Soccer>>> getSoccersLiveData() {
        if(soccerLiveData == null)
            soccerLiveData = new MutableLiveData<>();
         return soccerLiveData;
    }

    public MutableLiveData<LinkedHashMap<String, LinkedList<Reward>>> getRewardsLiveData() {
        if(rewardLiveData == null)
            rewardLiveData = new MutableLiveData<>();
        return rewardLiveData;
    }


    /**
     * Falls back to a new MutableLiveData that never emits when the Room LiveData is not set.
     */
    public LiveData<List<News>> getNewsFav() {
        return newsFav == null ? new MutableLiveData<List<News>>() : newsFav;
    }

    public LiveData<List<Video>> getVideosFav() {
        return videosFav == null ? new MutableLiveData<List<Video>>() : videosFav;
    }

    /**
     * Exposes the database opened in initRoom, for callers that need DAOs directly.
     */
    public AppDatabase getDb() {
        return db;
    }

    public Parcelable getPopularNewsScrollPosition() {
        return popularNewsScrollPosition;
    }

    public void setPopularNewsScrollPosition(Parcelable popularNewsScrollPosition) {
        this.popularNewsScrollPosition = popularNewsScrollPosition;
    }

    public Parcelable getLatestNewsScrollPosition() {
        return latestNewsScrollPosition;
    }

    public void setLatestNewsScrollPosition(Parcelable latestNewsScrollPosition) {
        this.latestNewsScrollPosition = latestNewsScrollPosition;
    }

    public Parcelable getVideosScrollPosition() {
        return videosScrollPosition;
    }

    public void setVideosScrollPosition(Parcelable videosScrollPosition) {
        this.videosScrollPosition = videosScrollPosition;
    }

    /**
     * No method here sets a value on the filter streams; callers that obtain them supply the
     * values.
     */
    public MutableLiveData<List<FilterElement>> getFilterElementsLiveData() {
        if(filterElementsLiveData == null)
            filterElementsLiveData = new MutableLiveData<>();
        return filterElementsLiveData;
    }

    public MutableLiveData<List<FilterElement>> getFilterRankingElementsLiveData(){
        if(filterElementsRankingLiveData == null)
            filterElementsRankingLiveData = new MutableLiveData<>();
        return filterElementsRankingLiveData;
    }

    /**
     * Re-posts the current match map so active observers run again without any data change; if no
     * map has arrived yet, observers receive null.
     */
    public void pokeMatchData(){
        if(matchesLiveData != null)
            matchesLiveData.postValue(matchesLiveData.getValue());
    }

    /**
     * Re-posts the ranking, soccer and reward maps in the same way, each independently, so a null
     * value in one does not stop the others.
     */
    public void pokeRankingData(){
        if(rankingsLiveData != null)
            rankingsLiveData.postValue(rankingsLiveData.getValue());
        if(soccerLiveData != null)
            soccerLiveData.postValue(soccerLiveData.getValue());
        if(rewardLiveData != null)
            rewardLiveData.postValue(rewardLiveData.getValue());
    }
}

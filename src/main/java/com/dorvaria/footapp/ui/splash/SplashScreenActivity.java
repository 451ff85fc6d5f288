/*
 * Runs the app's startup screen. It resets the stored filter states and loads ad configuration
 * from two remote config services. It also opens Firebase Realtime Database queries for videos,
 * matches and ranking, prunes the on-disk cache, clears the launcher badge and re-aligns the push
 * topic subscriptions for the favourite team. Each database listener detaches itself after its
 * first data callback, and initEvent detaches all of them again after 3.5 seconds before moving on
 * to MainActivity or TeamActivity. The listener and query fields are shared by the load methods,
 * their own callbacks and that delayed runnable, so each is assigned before it is registered.
 */
package com.dorvaria.footapp.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.dorvaria.footapp.FootApplication;
import com.dorvaria.footapp.GlideApp;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ad;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.push.TopicManager;
import com.dorvaria.footapp.ui.BaseActivity;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.team.TeamActivity;
import com.dorvaria.footapp.ui.view.BottomFilterView;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Keys and fallback numbers registered as remote config defaults in loadRemoteConfig;
     * getDouble returns 5 and 2 for these keys whenever no fetched value for them is active.
     */
    public static final String DISPLAY_ADS_EVERY = "display_ads_every";
    public static final Integer DISPLAY_ADS_VALUE = 5;
    public static final String DISPLAY_INTERTITIEL_EVERY = "display_intertitiel_every";
    public static final Integer DISPLAY_INTERTITIEL_VALUE = 2;
    public static final String AD_PROVIDER = "ad_provider_v2";
    /**
     * Kept as a field so the listener's own callback and the delayed runnable in initEvent can
     * both detach this same instance.
     */
    private ValueEventListener videoEventListener;
    private Query videoQuery;
    private ValueEventListener newsValueEventListener;
    private Query newsQuery;

    /**
     * Remote config keys naming the interstitial ad unit per screen and per provider; they are
     * read only after a successful fetch.
     */
    private static final String INTERTITIEL_PRONOSTIC_ADMOB = "intertitiel_pronostic_admob";
    private static final String INTERTITIEL_MATCH_ADMOB = "intertitiel_match_admob";
    private static final String INTERTITIEL_FORUM_ADMOB = "intertitiel_forum_admob";
    private static final String INTERTITIEL_NEWS_ADMOB = "intertitiel_news_admob";
    private static final String INTERTITIEL_PRONOSTIC_FB = "intertitiel_pronostic_fb";
    private static final String INTERTITIEL_MATCH_FB = "intertitiel_match_fb";
    private static final String INTERTITIEL_FORUM_FB = "intertitiel_forum_facebook";
    private static final String INTERTITIEL_NEWS_FB = "intertitiel_news_fb";
    private static final String ADMOB_APP_ID = "intertitiel_pronostic_admob";

    private DatabaseReference matchRef;
    private ValueEventListener mMatchEventListener;

    private DatabaseReference rankingRef;
    private ValueEventListener rankingEventListener;

    /**
     * Obtained at field initialisation; loadRemoteConfig sets its defaults and settings before
     * calling fetch.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    private HashMap<String, Object> firebaseDefaultMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // The completion callback is empty, so startup never waits for the ads SDK to finish
        // initialising.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The AGConnect values are applied only when the fetch succeeds; a failed fetch is ignored
        // and nothing new is applied.
        final AGConnectConfig config = AGConnectConfig.getInstance();
        config.fetch().addOnSuccessListener(new OnSuccessListener<ConfigValues>() {
            @Override
            public void onSuccess(ConfigValues configValues) {
                config.apply(configValues);
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
        // Registers a fixed id as an Audience Network test device on every launch.
        AdSettings.addTestDevice("a1c4be2f-c1d1-449d-8eb6-cb426e2115d6");
        // Overwritten on every launch, so the matches filter always starts at all categories
        // instead of the last user choice.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putString("matches_filter_state", getString(BottomFilterView.ALL_CATEGORIES))
                .apply();
        // Likewise resets the ranking filter to the default country string resource.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putString("ranking_filter_state", getString(R.string.default_country))
                .apply();
        // These calls only start asynchronous work and return at once; initEvent schedules the
        // exit after 3500 ms whether or not any of them has finished.
        loadRemoteConfig();
        loadVideoData();
        loadMatchData();
        loadRankingData();

        initEvent();

        removeCache();
        // Resets the launcher icon badge count to zero.
        ShortcutBadger.applyCount(getApplicationContext(), 0);
        Team team = ConfigUtil.getFavoriteTeam(getApplicationContext());
        // A stored team with no slug is removed from storage, but the local team variable still
        // holds it, so the topic code below still runs for it; the delayed runnable re-reads the
        // team and so sees the removal.
        if (team != null && team.getSlug() == null) {
            ConfigUtil.removeFavTeam(getApplicationContext());
        }

        // Moves the general push subscription from the topic "all" to "all-v2".
        new TopicManager().unsubscribeToTopic("all");
        new TopicManager().subscribeToTopic("all-v2");

        // For a team with identifier 12 and locale "fr", this unsubscribes 12en, 12ar and 12, then
        // subscribes 12all and 12fr. Any other locale skips the language unsubscriptions but still
        // subscribes identifier plus locale.
        if (team != null) {
            String defaultLocale = ConfigUtil.getDefaultLocale(getApplicationContext());
            if (defaultLocale.equals("ar")) {
                new TopicManager().unsubscribeToTopic(team.getIdentifier() + "fr");
                new TopicManager().unsubscribeToTopic(team.getIdentifier() + "en");
            } else if (defaultLocale.equals("fr")) {
                new TopicManager().unsubscribeToTopic(team.getIdentifier() + "en");
                new TopicManager().unsubscribeToTopic(team.getIdentifier() + "ar");
            } else if (defaultLocale.equals("en")) {
                new TopicManager().unsubscribeToTopic(team.getIdentifier() + "fr");
                new TopicManager().unsubscribeToTopic(team.getIdentifier() + "ar");
            }
            new TopicManager().unsubscribeToTopic(team.getIdentifier());
            new TopicManager().subscribeToTopic(team.getIdentifier() + "all");
            new TopicManager().subscribeToTopic(team.getIdentifier() + defaultLocale);
        }
    }

    /**
     * Builds the defaults map, applies the settings, then fetches. Results reach AdsUtil only
     * through the success branch of the completion listener.
     */
    private void loadRemoteConfig() {
        firebaseDefaultMap = new HashMap<>();
        firebaseDefaultMap.put(DISPLAY_ADS_EVERY, DISPLAY_ADS_VALUE);
        firebaseDefaultMap.put(DISPLAY_INTERTITIEL_EVERY, DISPLAY_INTERTITIEL_VALUE);
        // Defaults are set before fetching, so missing remote keys fall back to 5 and 2 instead of
        // the SDK's zero.
        mFirebaseRemoteConfig.setDefaults(firebaseDefaultMap);
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // On a failed fetch nothing is activated and nothing is saved during this launch.
        mFirebaseRemoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {

                            // Activation must come before the getters; otherwise they return the
                            // previously active values rather than the ones just fetched.
                            mFirebaseRemoteConfig.activateFetched();
                            String nativeAd = mFirebaseRemoteConfig.getString("native_add");
                            String appOpen = mFirebaseRemoteConfig.getString("app_open");
                            // The double is cast to int, which truncates: a remote 3.7 becomes 3.
                            int displayAdsEvery = (int) mFirebaseRemoteConfig.getDouble(DISPLAY_ADS_EVERY);
                            int displayIntertitielEvery = (int) mFirebaseRemoteConfig.getDouble(DISPLAY_INTERTITIEL_EVERY);
                            String adProvider = mFirebaseRemoteConfig.getString(AD_PROVIDER);
                            String intertitiel_forum_admob = mFirebaseRemoteConfig.getString(INTERTITIEL_FORUM_ADMOB);
                            String intertitiel_forum_fb = mFirebaseRemoteConfig.getString(INTERTITIEL_FORUM_FB);
                            String intertitiel_match_admob = mFirebaseRemoteConfig.getString(INTERTITIEL_MATCH_ADMOB);
                            String intertitiel_match_fb = mFirebaseRemoteConfig.getString(INTERTITIEL_MATCH_FB);
                            String intertitiel_news_admob = mFirebaseRemoteConfig.getString(INTERTITIEL_NEWS_ADMOB);
                            String intertitiel_news_fb = mFirebaseRemoteConfig.getString(INTERTITIEL_NEWS_FB);
                            String intertitiel_pronostic_admob = mFirebaseRemoteConfig.getString(INTERTITIEL_PRONOSTIC_ADMOB);
                            String intertitiel_pronostic_fb = mFirebaseRemoteConfig.getString(INTERTITIEL_PRONOSTIC_FB);
                            String admobAppId = mFirebaseRemoteConfig.getString(ADMOB_APP_ID);
                            String show_intertitiel_start = mFirebaseRemoteConfig.getString("show_intertitiel_start");
                            String banner_facebook = mFirebaseRemoteConfig.getString("banner_facebook");
                            String banner_admob = mFirebaseRemoteConfig.getString("banner_admob");
                            String news_type = mFirebaseRemoteConfig.getString("news_type");
                            // Gathers every fetched value into one Ad object, which
                            // AdsUtil.saveAdsConfig persists with the application context.
                            Ad ad = new Ad();
                            ad.setNews_type(news_type);
                            ad.setBannerAdmob(banner_admob);
                            ad.setNativeAd(nativeAd);
                            ad.setAppOpen(appOpen);
                            ad.setShowIntertitielOnStart(show_intertitiel_start);
                            ad.setAdmobIntertitielForumAdUnit(intertitiel_forum_admob);
                            ad.setFacebookintertitielForumAdUnit(intertitiel_forum_fb);
                            ad.setDisplayAdEvery(displayAdsEvery);
                            ad.setDisplayIntertitielEvery(displayIntertitielEvery);
                            ad.setAdProvider(adProvider);
                            ad.setAdmobIntertitielMatchAdUnit(intertitiel_match_admob);
                            ad.setFacebookintertitielMatchAdUnit(intertitiel_match_fb);
                            ad.setAdmobIntertitielNewsAdUnit(intertitiel_news_admob);
                            ad.setFacebookintertitielNewsAdUnit(intertitiel_news_fb);
                            ad.setAdmobAppId(admobAppId);
                            ad.setBannerFacebook(banner_facebook);
                            ad.setFacebookintertitielPronosticAdUnit(intertitiel_pronostic_fb);
                            ad.setAdmobintertitielPronosticAdUnit(intertitiel_pronostic_admob);
                            AdsUtil.saveAdsConfig(getApplicationContext(), ad);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Takes the 50 videos with the highest date values and prefetches each image into Glide's disk
     * cache. RESOURCE caches the decoded resource, and submit() loads without a view target.
     */
    private void loadVideoData() {
        videoQuery = FirebaseDatabase.getInstance().getReference().child("videos").orderByChild("date").limitToLast(50);
        videoEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Any exception, for example from a null video or image, ends the loop silently.
                // The remaining images are not prefetched, and the listener stays attached until
                // initEvent's runnable removes it.
                try {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Video video = snapshot.getValue(Video.class);
                        GlideApp.with(getApplicationContext()).load(video.getImage()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).submit();
                    }
                    // Detaching after the first snapshot makes this a one-shot read even though it
                    // is registered as a continuous listener.
                    if (videoEventListener != null && videoQuery != null) {
                        videoQuery.removeEventListener(videoEventListener);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        videoQuery.addValueEventListener(videoEventListener);
    }

    /**
     * Subscribes to league1/match only so that the client fetches the node; the snapshot is not
     * read, and the listener detaches on its first data callback.
     */
    private void loadMatchData() {
        matchRef = FirebaseDatabase.getInstance().getReference().child("league1/match");
        mMatchEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (mMatchEventListener != null && matchRef != null) {
                    matchRef.removeEventListener(mMatchEventListener);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        matchRef.addValueEventListener(mMatchEventListener);

    }

    /**
     * Same one-shot pattern as loadMatchData, applied to league1/ranking.
     */
    private void loadRankingData() {
        rankingRef = FirebaseDatabase.getInstance().getReference().child("league1/ranking");
        rankingEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (rankingEventListener != null && rankingRef != null) {
                    rankingRef.removeEventListener(rankingEventListener);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        rankingRef.addValueEventListener(rankingEventListener);
    }

    // Clears the whole cache every two days; otherwise only the cached png files.
    private void removeCache() {
        // The last-run time lives in its own "removecache" preferences file. The default of 0
        // makes the first launch always count as due, since now minus 0 exceeds two days.
        SharedPreferences preferences = getSharedPreferences("removecache", Context.MODE_PRIVATE);
        try {
            getApplicationContext().getCacheDir();
            long lastCallTime = preferences.getLong("removeCache", 0);
            // 48 * 60 * 60 * 1000 = 172,800,000 ms, which still fits in an int before it is
            // widened to long.
            long twoDays = 48 * 60 * 60 * 1000;
            if (System.currentTimeMillis() - lastCallTime >= twoDays) {
                try {
                    new ClearAsyncTask(this).execute();
                } catch (Exception e) {
                }
                // The timestamp is written as soon as the task is scheduled, because execute only
                // queues the work, so a failed clear still waits two days before the next full
                // clear.
                preferences.edit().putLong("removeCache", System.currentTimeMillis()).apply();
            } else {
                new ClearFBCacheAsyncTask(this).execute();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Deletes the whole cache directory and then Glide's disk cache off the main thread. Only a
     * weak reference to the activity is held. If the activity has already been collected, get()
     * returns null and the resulting exception is swallowed.
     */
    private static class ClearAsyncTask extends AsyncTask<Void, Long, Void> {

        private WeakReference<SplashScreenActivity> mActivity;

        public ClearAsyncTask(SplashScreenActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                File file = mActivity.get().getCacheDir();
                deleteDir(file);
                GlideApp.get(mActivity.get())
                        .clearDiskCache();
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Depth-first: the children are removed before the directory itself, because File.delete fails
     * on a non-empty directory. It returns false at the first failed child and leaves the
     * remaining entries. It also returns false for null or for a path that is neither a file nor a
     * directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Used on launches within two days of the last full clear; it removes only png-named entries
     * from the cache directory, on a background thread.
     */
    private static class ClearFBCacheAsyncTask extends AsyncTask<Void, Long, Void> {

        private WeakReference<SplashScreenActivity> mActivity;

        public ClearFBCacheAsyncTask(SplashScreenActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                File file = mActivity.get().getCacheDir();
                clearFBAudienceNetworkCache(file);
            } catch (Exception e) {
            }
            return null;
        }
    }

    // Deletes entries of the given directory whose name contains "png".
    public static void clearFBAudienceNetworkCache(File parentDir) {
        if (parentDir != null && parentDir.isDirectory()) {
            String[] children = parentDir.list();
            for (int i = 0; i < children.length; i++) {
                String child = children[i];
                // indexOf must be greater than 0, so "a.png" matches but a name starting with
                // "png" (index 0) does not. Matching directories are removed recursively through
                // deleteDir.
                if (child != null && child.indexOf("png") > 0) {
                    deleteDir(new File(parentDir, children[i]));
                }
            }
        }
    }

    private void initEvent() {
        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // the delayed runnable can start activities.
        Handler handler = new Handler();
        ((FootApplication) getApplication()).showAdIfAvailable(
                this,
                new FootApplication.OnShowAdCompleteListener() {
                    // Both callbacks are empty, so navigation never waits on the app-open ad; the
                    // only exit is the delayed runnable below.
                    @Override
                    public void onShowAdComplete() {

                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
        // After 3500 ms every listener is detached, covering queries that never delivered data,
        // for example when offline or cancelled, before the screen routes onward.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (newsValueEventListener != null && newsQuery != null) {
                    newsQuery.removeEventListener(newsValueEventListener);
                }
                if (videoEventListener != null && videoQuery != null) {
                    videoQuery.removeEventListener(videoEventListener);
                }
                if (mMatchEventListener != null && matchRef != null) {
                    matchRef.removeEventListener(mMatchEventListener);
                }
                if (rankingRef != null && rankingEventListener != null) {
                    rankingRef.removeEventListener(rankingEventListener);
                }

                // The team is read again here, so the removal in onCreate takes effect: a team
                // without a slug leads to TeamActivity.
                Team team = ConfigUtil.getFavoriteTeam(getApplicationContext());
                if (team != null) {
                    Intent i = new Intent(getApplicationContext(),
                            MainActivity.class);
                    // NEW_TASK is needed because the intent starts from the application context;
                    // CLEAR_TASK removes the splash screen from the back stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), TeamActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            }
        }, 3500);
    }
}

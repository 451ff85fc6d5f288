/*
 * Hosts one fragment container that the bottom tabs and the Favourites drawer entry swap through
 * showScreen. showScreen also decides which of the FAB and the two filter sheets are visible. A
 * single activity-scoped MainViewModel is shared with the fragments, and filter changes saved in
 * the default SharedPreferences reach it through filterListener. Returning from team selection
 * reloads its team data. onCreate binds views and creates the view model before registering the
 * listener or selecting the first tab, since both use them.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.dorvaria.footapp.GlideApp;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ad;
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.BaseActivity;
import com.dorvaria.footapp.ui.forum.ForumActivity;
import com.dorvaria.footapp.ui.team.TeamActivity;
import com.dorvaria.footapp.ui.view.BottomFilterRankingView;
import com.dorvaria.footapp.ui.view.BottomFilterView;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: bottom tabs Follow, Matches, Ranking, Scorers and Rewards, a drawer with
 * Favourites, Forum and Choose team, and the filter sheets of the matches and league tabs.
 */
public class MainActivity extends BaseActivity implements ComFragment.CommunicationListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Bundle key holding the selected tab index, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_CURRENT_TAB = "current_tab";
    /**
     * Tab positions follow the order of TAB_TITLES; positions above this one (2 to 4) count as
     * league tabs in onTabSelected.
     */
    private static final int TAB_MATCHES = 1;
    /**
     * TAB_TITLES and TAB_ICONS are parallel arrays indexed by tab position, so both must keep the
     * same length and order as the switch in onTabSelected.
     */
    private static final int[] TAB_TITLES = {R.string.main_shell_tab_follow, R.string.main_shell_tab_matches,
            R.string.main_shell_tab_ranking, R.string.main_shell_tab_scorers, R.string.main_shell_tab_rewards};
    private static final int[] TAB_ICONS = {R.drawable.main_shell_tab_follow, R.drawable.main_shell_tab_matches,
            R.drawable.main_shell_tab_ranking, R.drawable.main_shell_tab_scorers, R.drawable.main_shell_tab_rewards};

    @BindView(R.id.mainActivity_fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_appbarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.mainActivity_bottomNavigation)
    AHBottomNavigation bottomNavigation;
    @BindView(R.id.mainActivity_teamIcon)
    ImageView teamIconImageView;
    @BindView(R.id.toolbar_custom_title)
    TextView toolbarTitle;
    @BindView(R.id.bottom_filter)
    BottomFilterView bottomFilterView;
    @BindView(R.id.bottom_filter_ranking)
    BottomFilterRankingView bottomFilterRankingView;

    /**
     * Assigned in onCreate before filterListener is registered, since the listener dereferences
     * it.
     */
    private MainViewModel viewModel;
    /**
     * Holds a loaded interstitial; it is null while none is loaded, after a failed load, or once
     * it has been shown.
     */
    private InterstitialAd newsInterstitial;

    // A changed filter re-posts the data so the lists filter again. Kept in a field because
    // SharedPreferences holds its listeners weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener filterListener = (preferences, key) -> {
        if (BottomFilterView.KEY_FILTER_STATE_PREF.equals(key)) {
            viewModel.pokeMatchData();
        } else if (BottomFilterRankingView.KEY_FILTER_STATE_PREF.equals(key)) {
            viewModel.pokeRankingData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.main_shell_drawer_open, R.string.main_shell_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.main_navigation_view)).setNavigationItemSelectedListener(this);

        // Activity-scoped, so the fragments get this same instance.
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(filterListener);
        // The league tabs share one competition sheet: one row a ranking key, as RankingFragment lists them.
        viewModel.getRankingsLiveData().observe(this, rankings -> {
            if (rankings != null) {
                List<FilterElement> competitions = new ArrayList<>();
                // One competition per key of the rankings map, in its keySet iteration order. A
                // null update leaves the previous list in the sheet.
                for (String key : rankings.keySet()) {
                    competitions.add(new FilterElement(key));
                }
                bottomFilterRankingView.setFilterList(competitions);
            }
        });

        for (int i = 0; i < TAB_TITLES.length; i++) {
            bottomNavigation.addItem(new AHBottomNavigationItem(getString(TAB_TITLES[i]), TAB_ICONS[i]));
        }
        // The listener is attached before the initial item is set, so selecting that item can go
        // through onTabSelected.
        bottomNavigation.setOnTabSelectedListener(this::onTabSelected);
        // First launch opens tab 0 (Follow); after recreation, the index saved in
        // onSaveInstanceState is restored.
        bottomNavigation.setCurrentItem(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_CURRENT_TAB));

        fab.setOnClickListener(v -> {
            Fragment current = currentFragment();
            if (current instanceof MatchesFragment) {
                ((MatchesFragment) current).recenterRecyclerPosition();
            }
        });

        loadTeamIcon();
        loadNewsInterstitial();
        // Runs only on a fresh start, so a recreated activity whose intent still carries the news
        // does not open it again.
        if (savedInstanceState == null) {
            openNewsExtra();
        }
    }

    /**
     * Always returns true so the bottom bar accepts the selection. A fresh fragment is built
     * before the reselection check. Position 0 or any unlisted position gives Follow.
     */
    private boolean onTabSelected(int position, boolean wasSelected) {
        Fragment fragment;
        switch (position) {
            case TAB_MATCHES:
                fragment = MatchesFragment.newInstance();
                break;
            case 2:
                fragment = RankingFragment.getInstance();
                break;
            case 3:
                fragment = new SoccerFragment();
                break;
            case 4:
                fragment = new RewardsFragment();
                break;
            default:
                fragment = FollowFragment.newInstance();
        }
        // Comparing classes lets a reselected tab redraw after the drawer's Favourites replaced
        // its fragment. Tapping Matches while Favourites is shown finds a FavoritesFragment, so
        // the classes differ and Matches is shown again.
        Fragment current = currentFragment();
        // A tap on the tab already shown keeps its fragment.
        if (wasSelected && current != null && current.getClass() == fragment.getClass()) {
            return true;
        }
        // Worked case: position 3 gives matches false and league true, so the FAB and matches
        // filter hide and the ranking filter shows; position 1 gives the reverse.
        showScreen(fragment, TAB_TITLES[position], position == TAB_MATCHES, position > TAB_MATCHES);
        return true;
    }

    /**
     * Shows the fragment with its title; the FAB and matches filter belong to the matches tab,
     * the ranking filter to the league tabs.
     */
    private void showScreen(Fragment fragment, int title, boolean matches, boolean league) {
        // replace removes whatever fragment the container held. commit runs asynchronously, so
        // currentFragment may still return the old fragment right after this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
        toolbarTitle.setText(title);
        fab.setVisibility(matches ? View.VISIBLE : View.GONE);
        bottomFilterView.setVisibility(matches ? View.VISIBLE : View.GONE);
        bottomFilterRankingView.setVisibility(league ? View.VISIBLE : View.GONE);
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.main_drawer_favourites) {
            // Favourites takes over the container without changing the bottom bar's selection, and
            // hides the FAB and both filters.
            showScreen(FavoritesFragment.newInstance(), R.string.main_shell_drawer_favourites, false, false);
        } else if (id == R.id.main_drawer_forum) {
            startActivity(new Intent(this, ForumActivity.class));
        } else if (id == R.id.main_drawer_choose_team) {
            // Opened in settings mode, with the request code that onActivityResult checks.
            startActivityForResult(new Intent(this, TeamActivity.class)
                    .putExtra(TeamActivity.KEY_EXTRAS_IS_SETTINGS, true), TeamActivity.ACTIVITY_REQUEST_CODE);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TeamActivity finishes without setting a result, so any return from it may bring a new
        // favourite team.
        if (requestCode == TeamActivity.ACTIVITY_REQUEST_CODE) {
            // Order: the view model's team data first, then a visible FollowFragment's own reload,
            // then the toolbar icon for the possibly new team.
            viewModel.reloadMyTeamData();
            Fragment current = currentFragment();
            if (current instanceof FollowFragment) {
                ((FollowFragment) current).reloadData();
            }
            loadTeamIcon();
        }
    }

    /**
     * Pokes the matches filter sheet once ever, when matches first arrive, to show it can be
     * pulled up.
     */
    @Override
    public void onDataLoaded(Fragment fragment, boolean isEmpty, boolean firstRefresh) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // All three conditions must hold and the poke must not have been done before. An empty
        // first load or a later refresh leaves the flag unset, so a later call can still poke.
        if (fragment instanceof MatchesFragment && !isEmpty && firstRefresh
                && !preferences.getBoolean(BottomFilterView.KEY_PREF_POKE_DONE, false)) {
            bottomFilterView.poke(1000);
            // The flag is saved right after poking, so later loads, even in new sessions, never
            // poke again.
            preferences.edit().putBoolean(BottomFilterView.KEY_PREF_POKE_DONE, true).apply();
        }
    }

    /**
     * Toolbar icon of the favourite team: the bundled drawable named after its logo file (e.g.
     * "real-madrid.png" gives real_madrid), else the remote logo.
     */
    private void loadTeamIcon() {
        Team team = ConfigUtil.getFavoriteTeam(this);
        // With no favourite team, the icon keeps whatever the layout gives it.
        if (team == null) {
            return;
        }
        int resId = getResources().getIdentifier(team.getLogo().replace("-", "_").replace(".png", ""),
                "drawable", getPackageName());
        // getIdentifier returns 0 when no drawable has that name, which sends the load to the
        // remote logo instead.
        if (resId != 0) {
            teamIconImageView.setImageResource(resId);
        } else {
            // Glide shows the not-found logo while loading and keeps it if the download fails; the
            // logo file name is appended to the storage path.
            GlideApp.with(this)
                    .load("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/team%2F" + team.getLogo() + "?alt=media")
                    .placeholder(R.drawable.team_logo_not_found)
                    .error(R.drawable.team_logo_not_found)
                    .into(teamIconImageView);
        }
    }

    private void loadNewsInterstitial() {
        Ad config = AdsUtil.getAdsConfig(this);
        // Any provider other than ADMOB loads nothing, so newsInterstitial stays null and
        // setupIntertitiel shows nothing.
        if (!config.getAdProvider().equals("ADMOB")) {
            return;
        }
        String adUnit = config.getAdmobIntertitielNewsAdUnit();
        // A config without an ad unit falls back to the unit bundled in string resources.
        if (adUnit == null) adUnit = getString(R.string.intertitiel_admob);
        InterstitialAd.load(getApplicationContext(), adUnit, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                newsInterstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                newsInterstitial = null;
            }
        });
    }

    /**
     * Shows the news interstitial when one is loaded and the ad counter allows it; a shown ad is
     * used up, so the next one starts loading.
     */
    public void setupIntertitiel() {
        if (newsInterstitial != null && AdsUtil.showNewsAds(this)) {
            newsInterstitial.show(this);
            // Cleared before the next load starts, so a second call before that load finishes
            // shows nothing.
            newsInterstitial = null;
            loadNewsInterstitial();
        }
    }

    /**
     * A news push with "chrometab" opens this screen with the news, whose page opens in a custom
     * tab.
     */
    private void openNewsExtra() {
        // The cast expects the extra to be a News; with no extra, the screen opens normally.
        News news = (News) getIntent().getSerializableExtra("news");
        if (news == null) {
            return;
        }
        new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .build()
                .launchUrl(this, Uri.parse(news.getUrl()));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, bottomNavigation.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate, so the
        // listener stops poking this view model.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(filterListener);
        super.onDestroy();
    }
}

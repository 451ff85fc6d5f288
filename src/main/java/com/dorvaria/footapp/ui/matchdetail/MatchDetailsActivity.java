/*
 * Builds the match screen in one of two ways. With a Match extra, the header and tabs are filled
 * at once. Without one, a single database read keyed by match_id fills the field and then calls
 * the same initView. The three live-link buttons are set up first either way, since they depend
 * only on intent extras. initView runs at most once per activity and only with match set, because
 * the header reads match directly and each tab fragment is created from it.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorvaria.footapp.GlideApp;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.ui.BaseActivity;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.YoutubeUtils;

/**
 * One match: a header with both teams and the score, buttons for the live links the extras carry,
 * and the Timeline, Line-up, Commentary and Channels tabs, whose fragments read the match through
 * getMatch(). The match comes from the Match extra, or, when a push gives only match_id, is read
 * once from league1/match-v2 before the tabs are built.
 */
public class MatchDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until either the extra is read or the database reply arrives; the tabs are built only
     * after it is set, so a tab fragment calling getMatch() gets a non-null match.
     */
    private Match match;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);
        showLink(R.id.md_live_youtube, "live_id");
        showLink(R.id.md_live_facebook, "facebook_live");
        showLink(R.id.md_live_web, "live_web");

        match = (Match) getIntent().getSerializableExtra(Match.class.getName());
        if (match != null) {
            initView();
            return;
        }
        // Without a Match extra the intent must carry match_id, used as the child key under
        // league1/match-v2; this listener fires once and ignores later changes to the record.
        FirebaseDatabase.getInstance().getReference("league1/match-v2")
                .child(getIntent().getStringExtra("match_id"))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        match = dataSnapshot.getValue(Match.class);
                        // A missing record leaves the screen with only its link buttons. A reply
                        // arriving after the activity is destroyed is dropped, so a dead screen's
                        // views are not touched.
                        if (match == null || isDestroyed()) return;
                        // Kept in the intent so a recreated screen finds it without reading again.
                        getIntent().putExtra(Match.class.getName(), match);
                        initView();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    public Match getMatch() {
        return match;
    }

    /**
     * A stored score such as "2-1" shows as "2 - 1"; a match with no score shows "VS".
     */
    public static String generateDisplayableScore(String score) {
        // Each hyphen and the spaces around it become exactly one spaced hyphen, so "3 -0" and
        // "3-0" both give "3 - 0".
        return score == null ? "VS" : score.replaceAll("\\s*-\\s*", " - ");
    }

    private void showLink(int id, String extra) {
        View button = findViewById(id);
        // A null or empty extra hides the button; the listener is attached either way, but only
        // visible buttons can be tapped.
        button.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra(extra)) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only these three buttons use this listener, so any view other than the YouTube one is
        // the Facebook or web link, opened with ACTION_VIEW on that extra's URL.
        if (view.getId() == R.id.md_live_youtube)
            YoutubeUtils.playLiveTvStreaming(this, getIntent().getStringExtra("live_id"), false, false);
        else
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra(
                    view.getId() == R.id.md_live_facebook ? "facebook_live" : "live_web"))));
    }

    private void initView() {
        // Names follow MatchView: Arabic names for "ar", the English ones otherwise.
        boolean arabic = ConfigUtil.getDefaultLocale(this).equals("ar");
        ((TextView) findViewById(R.id.md_home_name)).setText(arabic ? match.getHome_name() : match.getHome_name_en());
        ((TextView) findViewById(R.id.md_away_name)).setText(arabic ? match.getAway_name() : match.getAway_name_en());
        ((TextView) findViewById(R.id.md_score)).setText("NOT STARTED".equals(match.getStatus())
                ? "VS" : generateDisplayableScore(match.getScore()));
        loadLogo(findViewById(R.id.md_home_logo), match.getHome_logo(), match.getHomeLogo());
        loadLogo(findViewById(R.id.md_away_logo), match.getAway_logo(), match.getAwayLogo());

        final Fragment[] fragments = {TimelineFragment.newInstance(match), LineUpFragment.newInstance(match),
                LiveCommentaryFragment.newInstance(match), ChannelFragment.newInstance(match)};
        // Titles are matched to fragments by index and getCount uses fragments.length, so both
        // arrays must keep the same order and length.
        final int[] titles = {R.string.md_tab_timeline, R.string.md_tab_lineup,
                R.string.md_tab_commentary, R.string.md_tab_channels};
        ViewPager pager = findViewById(R.id.md_pager);
        // Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected tab's fragment reaches the
        // resumed state; the adapter hands out the fragments built above by position.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.md_tabs)).setupWithViewPager(pager);
    }

    /**
     * As in MatchView: the bundled drawable named after the logo file, else the remote logo, else
     * the not-found image.
     */
    private void loadLogo(ImageView view, String logo, String remoteLogo) {
        // The file name becomes a resource name: hyphens turn into underscores, ".png" is dropped
        // and any other dots are removed, so "fc.team-a.png" looks up drawable "fcteam_a";
        // getIdentifier returns 0 when no such drawable exists.
        int res = logo == null ? 0 : getResources().getIdentifier(logo.replace("-", "_")
                .replace(".png", "").replace(".", ""), "drawable", getPackageName());
        // A result of zero means there is no bundled drawable, so the remote image loads through
        // Glide, showing the not-found image while it loads and if it fails.
        if (res > 0)
            view.setImageResource(res);
        else if (remoteLogo != null)
            GlideApp.with(this).load(remoteLogo)
                    .placeholder(R.drawable.team_logo_not_found)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.team_logo_not_found)
                    .centerInside()
                    .into(view);
        else
            view.setImageResource(R.drawable.team_logo_not_found);
    }
}

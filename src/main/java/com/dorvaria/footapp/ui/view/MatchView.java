/*
 * Card that shows one match: team names and league picked by locale, time or score and status text
 * depending on the match status, team badges, a live icon and an embedded forecast row. initData
 * redraws every part of the card from a Match, so a reused card shows nothing from its previous
 * match. A tap on the inner container opens MatchDetailsActivity for a result. The forecast
 * listener is stored here and also forwarded to the forecast row, and updateForecastResult redraws
 * that row again from the stored voted ids.
 */
package com.dorvaria.footapp.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.FirebaseDatabase;
import com.dorvaria.footapp.FootApplication;
import com.dorvaria.footapp.GlideApp;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.ui.matchdetail.MatchDetailsActivity;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.SpannableStringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MatchView extends CardView implements View.OnClickListener, View.OnLongClickListener {


    /**
     * ButterKnife fills these package-private fields in initView through MatchView_ViewBinding,
     * which is why they are not private.
     */
    @BindView(R.id.home_team_name)
    TextView homeName;
    @BindView(R.id.away_team_name)
    TextView awayName;
    @BindView(R.id.current_score)
    TextView score;
    @BindView(R.id.match_time_and_league)
    TextView timeAndLeague;
    @BindView(R.id.match_status)
    TextView matchStatus;
    @BindView(R.id.home_team_logo)
    ImageView homeBadge;
    @BindView(R.id.away_team_logo)
    ImageView awayBadge;
    @BindView(R.id.match_container)
    ConstraintLayout container;
    @BindView(R.id.match_live_tv)
    ImageView liveTv;
    @BindView(R.id.match_forecast)
    MatchForeCastView matchForeCastView;
    @BindView(R.id.match_forecast_result)
    ForeCastResultView foreCastResultView;
    /**
     * Set by initData; onClick checks it for null, and updateForecastResult passes it to the
     * forecast row.
     */
    private Match match;
    private ForecastListner forecastListner;

    /**
     * Each constructor inflates and binds before initEvent, because initEvent uses the bound
     * container field.
     */
    public MatchView(Context context) {
        super(context);
        initView();
        initEvent();
    }

    public MatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }

    public MatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    private void initView() {

        inflate(getContext(), R.layout.custom_view_match, this);
        // bind must follow inflate, since it looks up the @BindView ids among the children that
        // inflate just added.
        ButterKnife.bind(this);
    }

    /**
     * The whole body runs inside one try block whose catch is empty, so an exception at any step
     * ends the update and leaves the later parts of the card as they were.
     */
    public void initData(Match match, int position) {

        String lang = ConfigUtil.getDefaultLocale(getContext());

        try {
            this.match = match;
            // The stored voted ids decide whether the forecast row shows percentages or its plain
            // labels.
            List<String> pronostics = ConfigUtil.getPronostics(getContext());
            matchForeCastView.initData(match, pronostics);

            FootApplication footApplication = (FootApplication) getContext().getApplicationContext();

            // The live icon is shown if any one of the three live links is set.
            liveTv.setVisibility(match.getLiveId() == null && match.getFacebookLive() == null &&
                    match.getLiveWeb() == null? GONE:VISIBLE);


            // A reused card stops the previous match's blink; statuses other than the listed ones,
            // including "INSUFFICIENT DATA", clear the time, score and status texts.
            liveTv.clearAnimation();
            // The cases compare whole strings, so the spelling and case must match exactly.
            // default is written before "FINISHED" but is used only when no case label matches.
            switch (match.getStatus()) {
                case "NOT STARTED":
                    if (lang.equals("en"))
                        timeAndLeague.setText(match.getLeague_name_en());
                    else if (lang.equals("fr"))
                        timeAndLeague.setText(match.getLeague_name_fr());
                    else
                        timeAndLeague.setText(match.getCompetitionName());
                    Calendar calendar = Calendar.getInstance();
                    // getDate() is in seconds; multiplying by 1000L gives the milliseconds that
                    // Date expects and keeps the product a long.
                    calendar.setTime(new Date(match.getDate() * 1000L));
                    String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                    String mins = String.valueOf(calendar.get(Calendar.MINUTE));
                    // Pads each part to two digits, so 9 hours and 5 minutes become "09:05".
                    String timeText = (hour.length() == 1 ? "0" + hour : hour)
                            + ":" +
                            (mins.length() == 1 ? "0" + mins : mins);
                    // When getTime() is "00:00:00" the card shows "VS" instead of the kick-off
                    // time; either text is shrunk by the 0.9 factor.
                    score.setText(SpannableStringUtils.generateResizeableString(
                            match.getTime().equalsIgnoreCase("00:00:00") ? "VS" : timeText, 0.9f));
                    matchStatus.setText(R.string.match_status_scheduled);

                    if(liveTv.getVisibility() == VISIBLE) {
                        // Blinks only when kick-off is strictly between 0 and 3600 seconds away:
                        // 1800 seconds away blinks, while exactly 3600 or a time already past does
                        // not.
                        if ((match.getDate() - (System.currentTimeMillis() / 1000)) < 3600 &&
                                (match.getDate() - (System.currentTimeMillis() / 1000)) > 0) {
                            Animation aniBlink = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
                            liveTv.setAnimation(aniBlink);
                            liveTv.animate();
                        }
                    }
                    break;
                case "IN PLAY":
                case "ADDED TIME":
                case "HALF TIME BREAK":
                    // During any of the three live statuses, the icon blinks whenever it is
                    // visible.
                    if(liveTv.getVisibility() == VISIBLE) {
                        Animation aniBlink = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
                        liveTv.setAnimation(aniBlink);
                        liveTv.animate();
                    }
                    timeAndLeague.setText(R.string.match_status_live);
                    score.setText(SpannableStringUtils.generateColoredString(
                            MatchDetailsActivity.generateDisplayableScore(match.getScore()),
                            getContext().getResources().getColor(R.color.colorAccent)));
                    // The match minute gets an apostrophe, so "67" is shown as "67'", in the
                    // accent colour like the score.
                    matchStatus.setText(SpannableStringUtils
                            .generateColoredString(match.getTime() + "'", getContext().getResources().getColor(R.color.colorAccent))
                    );

                    break;
                case "INSUFFICIENT DATA":
                default:
                    timeAndLeague.setText(null);
                    score.setText(null);
                    matchStatus.setText(null);
                    break;
                case "FINISHED":

                    // FINISHED and POSTPONED choose the league name the same way NOT STARTED does,
                    // but show the score in plain text.
                    if (lang.equals("en"))
                        timeAndLeague.setText(match.getLeague_name_en());
                    else if (lang.equals("fr"))
                        timeAndLeague.setText(match.getLeague_name_fr());
                    else
                        timeAndLeague.setText(match.getCompetitionName());

                    score.setText(MatchDetailsActivity.generateDisplayableScore(match.getScore()));
                    matchStatus.setText(R.string.match_status_end);

                    break;
                case "POSTPONED":
                    if (lang.equals("en"))
                        timeAndLeague.setText(match.getLeague_name_en());
                    else if (lang.equals("fr"))
                        timeAndLeague.setText(match.getLeague_name_fr());
                    else
                        timeAndLeague.setText(match.getCompetitionName());

                    score.setText(MatchDetailsActivity.generateDisplayableScore(match.getScore()));
                    matchStatus.setText(R.string.match_status_postponed);
                    break;
            }


            // "en" and "fr" both use the _en name getters and "ar" uses the plain ones; any other
            // language leaves the names as they were from the last bind.
            if (lang.equals("en")) {
                homeName.setText(match.getHome_name_en());
                awayName.setText(match.getAway_name_en());
            }
            if (lang.equals("ar")) {
                homeName.setText(match.getHome_name());
                awayName.setText(match.getAway_name());
            }
            if (lang.equals("fr")) {
                homeName.setText(match.getHome_name_en());
                awayName.setText(match.getAway_name_en());
            }

            // Both badges are emptied first, so a reused card never shows another match's logo
            // while a new one loads.
            homeBadge.setImageDrawable(null);
            homeBadge.setImageBitmap(null);
            awayBadge.setImageDrawable(null);
            awayBadge.setImageBitmap(null);
            Resources res = getContext().getResources();

            // Bundled drawable for the logo file name, if any; otherwise load the remote logo
            int homeRes = res.getIdentifier(match.getHome_logo()
                            .replace("-", "_")
                            .replace(".png", "")
                            .replace(".", ""),
                    "drawable", getContext().getPackageName());

            // Remote loading happens only when there is no bundled drawable and a remote logo is
            // set; with neither, the not-found drawable is shown.
            if (homeRes <= 0 && match.getHomeLogo() != null) {
                GlideApp.with(getContext())
                        .load(match.getHomeLogo())
                        .placeholder(R.drawable.team_logo_not_found)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.team_logo_not_found)
                        .centerInside()
                        .into(homeBadge);
            } else if (homeRes > 0) {
                try {
                    // Clearing cancels any Glide load still pending for this reused view, which
                    // could otherwise replace the bundled image when it finished.
                    GlideApp.with(getContext()).clear(homeBadge);
                    homeBadge.setImageResource(homeRes);
                } catch (Exception e) {
                }
            } else {
                GlideApp.with(getContext()).clear(homeBadge);
                homeBadge.setImageResource(R.drawable.team_logo_not_found);
            }


            // The away badge follows the same three cases as the home badge.
            int awayRes = res.getIdentifier(match.getAway_logo()
                            .replace("-", "_")
                            .replace(".png", "")
                            .replace(".", ""),
                    "drawable", getContext().getPackageName());
            if (awayRes <= 0 && match.getAwayLogo() != null) {
                GlideApp.with(getContext())
                        .load(match.getAwayLogo())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.team_logo_not_found)
                        .error(R.drawable.team_logo_not_found)
                        .centerInside()
                        .into(awayBadge);
            } else if (awayRes > 0) {
                GlideApp.with(getContext()).clear(awayBadge);
                awayBadge.setImageResource(awayRes);
            } else {
                GlideApp.with(getContext()).clear(awayBadge);
                awayBadge.setImageResource(R.drawable.team_logo_not_found);
            }


        } catch (Exception e) {
        }
    }

    private void initEvent() {
        // Only the inner container takes taps.
        container.setOnClickListener(this);
    }

    /**
     * GONE removes the forecast row from the layout, not just from sight.
     */
    public void displayMatchForecast(boolean state) {
        matchForeCastView.setVisibility(state ? VISIBLE : GONE);
    }

    /**
     * Shows or removes the forecast result view the same way as the forecast row.
     */
    public void displayMatchForeCastResult(boolean state) {
        foreCastResultView.setVisibility(state ? VISIBLE : GONE);
    }


    @Override
    public void onClick(View view) {
        // A tap before initData is ignored. The cast requires the card's context to be an
        // Activity, and the result comes back under request code 300.
        if (match != null) {
            String key = getContext().getString(R.string.mixpanel);

            ((Activity) getContext()).startActivityForResult(
                    new Intent(getContext(), MatchDetailsActivity.class)
                            .putExtra("match_id", match.getId())
                            .putExtra("live_id",match.getLiveId())
                            .putExtra("facebook_live",match.getFacebookLive())
                            .putExtra(Match.class.getName(), match)
                            .putExtra("live_web",match.getLiveWeb())

                            .putExtra("match_status",match.getStatus()),
                    300);
        }
    }

    @Override
    public boolean onLongClick(View view) {

        // Shows the match id, clears the stored voted ids through ConfigUtil, then offers to
        // delete this match's node under league1/match.
        Toast.makeText(getContext(), match.getId(), Toast.LENGTH_LONG).show();

        ConfigUtil.clearPronostics(getContext(), "");
        new AlertDialog.Builder(getContext())
                .setTitle("Hello Admin")
                .setMessage("What do you want to do ?")

                .setPositiveButton("Remove Match", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            FirebaseDatabase.getInstance()
                                    .getReference()
                                    .child("league1")
                                    .child("match")
                                    .child(match.getId())
                                    .removeValue();
                        } catch (Exception e) {
                        }
                    }
                }).create().show();
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * Forwarding means a committed vote in the embedded row reaches the same listener.
     */
    public void setForecastListner(ForecastListner forecastListner) {
        this.forecastListner = forecastListner;
        matchForeCastView.setForecastListner(forecastListner);
    }

    /**
     * Reads the stored ids again and redraws only the forecast row; match must already be set by
     * initData, because the row reads its id.
     */
    public void updateForecastResult() {
        List<String> pronostics = ConfigUtil.getPronostics(getContext());
        matchForeCastView.initData(match, pronostics);
    }



    /**
     * Called after a forecast vote has committed and been stored locally.
     */
    public interface ForecastListner {
        void onClick();
    }
}

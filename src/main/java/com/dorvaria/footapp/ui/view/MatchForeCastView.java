/*
 * Shows a home-win / draw / away-win forecast row for one match and sends one vote per device to a
 * Firebase counter. initData decides what the labels show, using the locally stored list of voted
 * match ids. A tap on a label checks that list and the mVoting guard, then runs a transaction that
 * adds one to the counter under league1/match/<id>. On commit, onComplete stores the id locally
 * and calls the listener so the host can redraw. mMatch and mVoting are shared between initData,
 * the click handlers and the transaction callbacks, so initData must run before any tap.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.utils.ConfigUtil;

import java.util.List;

public class MatchForeCastView extends LinearLayout {

    /**
     * The three labels found in initView; each one displays a result and also takes the vote for
     * it.
     */
    private TextView mFirstTeamWin;
    private TextView mSecondTeamWin;
    private TextView mDraw;
    /**
     * Optional callback, set through setForecastListner; it is called only after a vote commits,
     * and may be null.
     */
    private MatchView.ForecastListner forecastListner;
    /**
     * The match last passed to initData; the click handlers read its id each time they run.
     */
    private Match mMatch;
    /** True from a tap until its transaction completes, so a second tap sends no second vote. */
    private boolean mVoting;

    /**
     * All three constructors inflate first and wire clicks second, because initEvent calls methods
     * on the label fields that initView assigns.
     */
    public MatchForeCastView(Context context) {
        super(context);
        initView();
        initEvent();
    }

    public MatchForeCastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }

    public MatchForeCastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    private void initView() {
        // inflate adds the layout's views as children of this view, so the findViewById calls
        // below search those children.
        inflate(getContext(), R.layout.match_forecast, this);
        mFirstTeamWin = findViewById(R.id.first_team_win);
        mSecondTeamWin = findViewById(R.id.second_team_win);
        mDraw = findViewById(R.id.draw_result);
    }

    /**
     * Percentages are shown only when the match id is in the local list of voted ids; otherwise
     * the labels show their layout text and colours. Each share is truncated, so 1/1/1 votes give 33/33/33 and
     * the three need not add up to 100. With all counts zero the division is 0.0/0.0, which is
     * NaN, and the int cast turns it into "0%".
     */
    public void initData(Match match, List<String> pronostics) {
        mMatch = match;
        if (pronostics.contains(match.getId())) {
            // Multiplying by 100.0 before dividing keeps the fraction, and the int cast then
            // truncates it; e.g. 2 home, 1 away and 0 draw give a total of 3 and show 66%, 33% and
            // 0%.
            double total;
            total = match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult();
            mFirstTeamWin.setText((int) ((match.getFirstTeamWin() * 100.0) / total) + "% ");

            // The total is computed again here and below from the same three getters, so it has
            // the same value each time.
            total = match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult();
            mSecondTeamWin.setText((int) ((match.getSecondTeamWin() * 100.0) / total) + "% ");

            total = match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult();
            mDraw.setText((int) ((match.getDrawResult() * 100.0) / total) + "% ");
            // Once the device has voted, both win labels get colorPrimary, the draw label gets
            // colorTimeline, and all three get white text.
            mFirstTeamWin.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            mFirstTeamWin.setTextColor(Color.WHITE);

            mSecondTeamWin.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            mSecondTeamWin.setTextColor(Color.WHITE);

            mDraw.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTimeline));
            mDraw.setTextColor(Color.WHITE);
        } else {
            // A reused view shows the layout's 1 / X / 2 again, not another match's percentages.
            mFirstTeamWin.setText(R.string.ml_forecast_home);
            mDraw.setText(R.string.ml_forecast_draw);
            mSecondTeamWin.setText(R.string.ml_forecast_away);
            // Resets the colours of all three labels, so none keeps the voted look from an earlier
            // bind.
            for (TextView label : new TextView[]{mFirstTeamWin, mDraw, mSecondTeamWin}) {
                label.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ml_header_bg));
                label.setTextColor(ContextCompat.getColor(getContext(), R.color.ml_text_primary));
            }
        }

    }

    /**
     * Each click first reads the locally stored voted ids, so a device that has already voted on
     * this match, or whose vote is still running, sends nothing more. mMatch must be set by
     * initData before any click, or getId() throws.
     */
    private void initEvent() {
        mFirstTeamWin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again on every tap rather than taken from initData, so a vote
                // stored since the last redraw still blocks another one.
                List<String> pronostics = ConfigUtil.getPronostics(getContext());
                if (mVoting || pronostics.contains(mMatch.getId())) {
                    return;
                }
                // The guard is set before the transaction starts and is cleared only in onComplete
                // or in the catch block.
                mVoting = true;
                incrementFirstTeamWinCount(mMatch.getId());

            }
        });

        mSecondTeamWin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> pronostics = ConfigUtil.getPronostics(getContext());
                if (mVoting || pronostics.contains(mMatch.getId())) {
                    return;
                }
                mVoting = true;
                incrementSecondTeamWinCount(mMatch.getId());
            }
        });

        mDraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> pronostics = ConfigUtil.getPronostics(getContext());
                if (mVoting || pronostics.contains(mMatch.getId())) {
                    return;
                }
                mVoting = true;
                incremenDrawCount(mMatch.getId());
            }
        });
    }


    /**
     * Adds one to this match's firstTeamWin counter in a transaction, so concurrent votes from
     * other clients are not lost. The id is stored locally as voted once the transaction
     * commits.
     */
    private void incrementFirstTeamWinCount(final String matchId) {

        try {
            // runTransaction may run doTransaction more than once, retrying when another client
            // changes the node at the same time, so the handler only computes a value from the one
            // it is given.
            FirebaseDatabase
                    .getInstance()
                    .getReference()
                    .child("league1/match")
                    .child(matchId)
                    .child("firstTeamWin")
                    .runTransaction(new Transaction.Handler() {

                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            // A negative count is written back unchanged, so the counter stays as
                            // it is. A missing node, or one not cached yet, counts as 0.
                            Long count = (Long) mutableData.getValue();
                            if (count == null) count = 0L;
                            if (count < 0) {
                                return Transaction.success(mutableData);
                            }
                            mutableData.setValue(count + 1);

                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed,
                                               DataSnapshot dataSnapshot) {
                            // Only a committed vote is saved, so a failed one can be made again.
                            mVoting = false;
                            // getContext() is checked before the id is written to local storage.
                            if (getContext() == null || databaseError != null || !committed) return;

                            ConfigUtil.setPronostics(getContext(), matchId);
                            // The listener runs only after the id has been stored, so a host that
                            // redraws by reading the list again will see this vote.
                            if (forecastListner != null) forecastListner.onClick();

                        }

                    });

        } catch (Exception e) {
            // If runTransaction throws right away, onComplete never runs, so the guard is cleared
            // here; otherwise every later tap on this view would be ignored.
            mVoting = false;
        }
    }

    /**
     * Works like incrementFirstTeamWinCount, but on the secondTeamWin counter.
     */
    private void incrementSecondTeamWinCount(final String matchId) {

        try {
            FirebaseDatabase
                    .getInstance()
                    .getReference()
                    .child("league1/match")
                    .child(matchId)
                    .child("secondTeamWin")
                    .runTransaction(new Transaction.Handler() {

                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            Long count = (Long) mutableData.getValue();
                            if (count == null) count = 0L;
                            if (count < 0) {
                                return Transaction.success(mutableData);
                            }
                            mutableData.setValue(count + 1);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed,
                                               DataSnapshot dataSnapshot) {
                            mVoting = false;
                            if (getContext() == null || databaseError != null || !committed) return;

                            ConfigUtil.setPronostics(getContext(), matchId);
                            if (forecastListner != null) forecastListner.onClick();


                        }
                    });

        } catch (Exception e) {
            mVoting = false;
        }
    }


    /**
     * Works like incrementFirstTeamWinCount, but on the drawResult counter.
     */
    private void incremenDrawCount(final String matchId) {

        try {

            FirebaseDatabase
                    .getInstance()
                    .getReference()
                    .child("league1/match")
                    .child(matchId)
                    .child("drawResult")
                    .runTransaction(new Transaction.Handler() {

                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            Long count = (Long) mutableData.getValue();
                            if (count == null) count = 0L;
                            if (count < 0) {
                                return Transaction.success(mutableData);
                            }
                            mutableData.setValue(count + 1);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed,
                                               DataSnapshot dataSnapshot) {
                            mVoting = false;
                            if (getContext() == null || databaseError != null || !committed) return;

                            ConfigUtil.setPronostics(getContext(), matchId);
                            if (forecastListner != null) forecastListner.onClick();


                        }
                    });


        } catch (Exception e) {
            mVoting = false;
        }
    }

    /**
     * MatchView.setForecastListner passes its listener through to this setter.
     */
    public void setForecastListner(MatchView.ForecastListner forecastListner) {
        this.forecastListner = forecastListner;
    }
}

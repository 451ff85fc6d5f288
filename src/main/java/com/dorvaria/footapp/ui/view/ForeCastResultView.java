/*
 * Shows three percentages for a Match, first-team win, second-team win and draw, each as that
 * count's share of the three counts. Inflation happens at construction. Each updateData call looks
 * up the three text views, computes the shares, writes them and paints the first-team cell red
 * with white text.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;

public class ForeCastResultView extends ConstraintLayout {

    private TextView mFirstTeamWin;
    private TextView mSecondTeamWin;
    private TextView mDraw;

    public ForeCastResultView(Context context) {
        super(context);

        initView();
    }

    public ForeCastResultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ForeCastResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.forecast_result, this);
    }

    public void updateData(Match match) {

        mFirstTeamWin = findViewById(R.id.first_team_win);
        mSecondTeamWin = findViewById(R.id.second_team_win);
        mDraw = findViewById(R.id.draw);

        // Each share is its count times 100 over the sum of all three counts, e.g. counts 5, 3 and
        // 2 give 50, 30 and 20.
        double firstTeamAchieve = match.getFirstTeamWin() * 100.0 / (match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult());
        double secondTeamAchieve = match.getSecondTeamWin() * 100.0 / (match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult());
        double drawAchieve = match.getDrawResult() * 100.0 / (match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult());


        // The int cast drops the fraction, so counts 1, 1, 1 show 33% three times and the shown
        // values can add up to less than 100. When all three counts are 0, each share is NaN and
        // the cast shows 0%.
        mFirstTeamWin.setText((int) (firstTeamAchieve) + "%");
        mFirstTeamWin.setBackgroundColor(Color.RED);
        mFirstTeamWin.setTextColor(Color.WHITE);
        mSecondTeamWin.setText((int) (secondTeamAchieve) + "%");
        mDraw.setText((int) (drawAchieve) + "%");

    }

    }

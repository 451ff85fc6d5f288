/*
 * Binds MatchView's annotated fields to the views in a source view by id, checking each view's
 * type, and unbind sets every bound field back to null.
 */
package com.dorvaria.footapp.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class MatchView_ViewBinding implements Unbinder {
    private MatchView target;

    /**
     * Uses the target itself as the source, so the ids are looked up among the card's own
     * children.
     */
    public MatchView_ViewBinding(MatchView target) {
        this(target, target);
    }

    public MatchView_ViewBinding(MatchView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has the wrong type; the
        // quoted text names the field in that error.
        target.homeName = Utils.findRequiredViewAsType(source, R.id.home_team_name, "field 'homeName'", TextView.class);
        target.awayName = Utils.findRequiredViewAsType(source, R.id.away_team_name, "field 'awayName'", TextView.class);
        target.score = Utils.findRequiredViewAsType(source, R.id.current_score, "field 'score'", TextView.class);
        target.timeAndLeague = Utils.findRequiredViewAsType(source, R.id.match_time_and_league, "field 'timeAndLeague'", TextView.class);
        target.matchStatus = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'matchStatus'", TextView.class);
        target.homeBadge = Utils.findRequiredViewAsType(source, R.id.home_team_logo, "field 'homeBadge'", ImageView.class);
        target.awayBadge = Utils.findRequiredViewAsType(source, R.id.away_team_logo, "field 'awayBadge'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.match_container, "field 'container'", ConstraintLayout.class);
        target.liveTv = Utils.findRequiredViewAsType(source, R.id.match_live_tv, "field 'liveTv'", ImageView.class);
        target.matchForeCastView = Utils.findRequiredViewAsType(source, R.id.match_forecast, "field 'matchForeCastView'", MatchForeCastView.class);
        target.foreCastResultView = Utils.findRequiredViewAsType(source, R.id.match_forecast_result, "field 'foreCastResultView'", ForeCastResultView.class);
    }

    @Override
    public void unbind() {
        MatchView target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so a later unbind sees
        // null and fails.
        this.target = null;

        target.homeName = null;
        target.awayName = null;
        target.score = null;
        target.timeAndLeague = null;
        target.matchStatus = null;
        target.homeBadge = null;
        target.awayBadge = null;
        target.container = null;
        target.liveTv = null;
        target.matchForeCastView = null;
        target.foreCastResultView = null;
    }
}

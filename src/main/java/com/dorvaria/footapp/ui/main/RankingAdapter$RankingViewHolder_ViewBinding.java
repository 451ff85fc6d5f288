/*
 * Wires the ten views of one ranking row into a RankingViewHolder and releases them again. The
 * constructor looks up each view under the row's root by its id, checks its type and stores it in
 * the holder's field. unbind sets those fields back to null, and it may run only once per binding.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class RankingAdapter$RankingViewHolder_ViewBinding implements Unbinder {
  private RankingAdapter.RankingViewHolder target;

  @UiThread
  public RankingAdapter$RankingViewHolder_ViewBinding(RankingAdapter.RankingViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field from its quoted label, when the id is missing from the
    // row or the view has another type, so a layout change fails at binding time rather than at
    // first use.
    target.container = Utils.findRequiredViewAsType(source, R.id.ranking_container, "field 'container'", ConstraintLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_rank, "field 'rank'", TextView.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_team_logo, "field 'teamLogo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_name, "field 'name'", TextView.class);
    target.played = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_played, "field 'played'", TextView.class);
    target.wins = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_wins, "field 'wins'", TextView.class);
    target.losses = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_loss, "field 'losses'", TextView.class);
    target.draws = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_draws, "field 'draws'", TextView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_goals_sc, "field 'sc'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_points, "field 'points'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingAdapter.RankingViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rank = null;
    target.teamLogo = null;
    target.name = null;
    target.played = null;
    target.wins = null;
    target.losses = null;
    target.draws = null;
    target.sc = null;
    target.points = null;
  }
}

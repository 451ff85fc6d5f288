/*
 * Wires a SoccerAdapter row holder to its layout. The constructor finds each required child of the
 * row view by id, checks its type and stores it in the matching holder field. unbind later sets
 * those fields back to null. The holder's played field is filled from the goals view.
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

public class SoccerAdapter$SoccerViewHolder_ViewBinding implements Unbinder {
  private SoccerAdapter.SoccerViewHolder target;

  @UiThread
  public SoccerAdapter$SoccerViewHolder_ViewBinding(SoccerAdapter.SoccerViewHolder target,
      View source) {
    // Kept so that unbind can reach the holder; unbind sets it to null, which marks the bindings
    // as cleared.
    this.target = target;

    // Throws if the row has no view with this id, or if that view is of another class; the quoted
    // text names the field in the error.
    target.container = Utils.findRequiredViewAsType(source, R.id.soccer_container, "field 'container'", ConstraintLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.soccer_adapter_rank, "field 'rank'", TextView.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.soccer_adapter_team_logo, "field 'teamLogo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.soccer_adapter_name, "field 'name'", TextView.class);
    target.played = Utils.findRequiredViewAsType(source, R.id.soccer_adapter_goals, "field 'played'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoccerAdapter.SoccerViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rank = null;
    target.teamLogo = null;
    target.name = null;
    target.played = null;
  }
}

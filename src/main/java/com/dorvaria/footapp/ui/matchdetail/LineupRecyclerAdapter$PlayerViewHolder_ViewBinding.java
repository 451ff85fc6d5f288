/*
 * Looks up the four views of one lineup row by id inside the given root view and stores them in
 * the holder's fields, then clears those fields again on unbind so the holder no longer references
 * the views.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class LineupRecyclerAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  private LineupRecyclerAdapter.PlayerViewHolder target;

  @UiThread
  public LineupRecyclerAdapter$PlayerViewHolder_ViewBinding(LineupRecyclerAdapter.PlayerViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.position = Utils.findRequiredViewAsType(source, R.id.lineup_team_position, "field 'position'", TextView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.lineup_team_name, "field 'playerName'", TextView.class);
    target.playerNumber = Utils.findRequiredViewAsType(source, R.id.lineup_team_number, "field 'playerNumber'", TextView.class);
    target.playerImage = Utils.findRequiredViewAsType(source, R.id.lineup_player_image, "field 'playerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineupRecyclerAdapter.PlayerViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.position = null;
    target.playerName = null;
    target.playerNumber = null;
    target.playerImage = null;
  }
}

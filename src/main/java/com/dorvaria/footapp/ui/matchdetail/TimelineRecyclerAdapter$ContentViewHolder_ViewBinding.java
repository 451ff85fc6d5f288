/*
 * Connects a ContentViewHolder's fields to the views of one inflated timeline event row and clears
 * them again. The constructor looks up each view by id, and unbind releases the references.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class TimelineRecyclerAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private TimelineRecyclerAdapter.ContentViewHolder target;

  public TimelineRecyclerAdapter$ContentViewHolder_ViewBinding(
      TimelineRecyclerAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row layout or the view is not of
    // the requested class.
    target.time = Utils.findRequiredViewAsType(source, R.id.matchDetails_timelineTime, "field 'time'", TextView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.matchDetails_timelinePlayerName, "field 'playerName'", TextView.class);
    target.actionPicture = Utils.findRequiredViewAsType(source, R.id.matchDetails_timelineActionImage, "field 'actionPicture'", ImageView.class);
    target.goalHighlight = Utils.findRequiredView(source, R.id.matchDetails_timeLineGoalHighlight, "field 'goalHighlight'");
  }

  @Override
  public void unbind() {
    TimelineRecyclerAdapter.ContentViewHolder target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.playerName = null;
    target.actionPicture = null;
    target.goalHighlight = null;
  }
}

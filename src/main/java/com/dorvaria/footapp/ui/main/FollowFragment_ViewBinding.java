/*
 * Fills FollowFragment's seven bound view fields from an inflated layout by id and clears them
 * again; ButterKnife.bind in the fragment creates an instance.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.ui.view.MatchView;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // Every lookup is required: ButterKnife throws if the id is absent or the view has the wrong
    // type, and names the field in the message.
    target.previousMatch = Utils.findRequiredViewAsType(source, R.id.previous_match, "field 'previousMatch'", MatchView.class);
    target.nextMatch = Utils.findRequiredViewAsType(source, R.id.next_match, "field 'nextMatch'", MatchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_followFragment_recycler, "field 'recyclerView'", RecyclerView.class);
    target.latestMatchHeader = Utils.findRequiredViewAsType(source, R.id.latest_match_header, "field 'latestMatchHeader'", TextView.class);
    target.upcomingMatchHeader = Utils.findRequiredViewAsType(source, R.id.upcoming_match_header, "field 'upcomingMatchHeader'", TextView.class);
    target.backgroundCover = Utils.findRequiredView(source, R.id.background, "field 'backgroundCover'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousMatch = null;
    target.nextMatch = null;
    target.recyclerView = null;
    target.latestMatchHeader = null;
    target.upcomingMatchHeader = null;
    target.backgroundCover = null;
    target.progressBar = null;
  }
}

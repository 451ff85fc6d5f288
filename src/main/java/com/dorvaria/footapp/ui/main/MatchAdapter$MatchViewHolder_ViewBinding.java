/*
 * Fills MatchAdapter.MatchViewHolder's matchView from the item view, and nulls it on unbind().
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.ui.view.MatchView;

public class MatchAdapter$MatchViewHolder_ViewBinding implements Unbinder {
  private MatchAdapter.MatchViewHolder target;

  public MatchAdapter$MatchViewHolder_ViewBinding(MatchAdapter.MatchViewHolder target,
      View source) {
    this.target = target;

    target.matchView = Utils.findRequiredViewAsType(source, R.id.mainAdapterMatch_matchView, "field 'matchView'", MatchView.class);
  }

  @Override
  public void unbind() {
    MatchAdapter.MatchViewHolder target = this.target;
    // The holder reference is cleared right after this check, so calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchView = null;
  }
}

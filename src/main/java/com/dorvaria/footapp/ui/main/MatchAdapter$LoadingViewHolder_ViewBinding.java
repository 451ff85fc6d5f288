/*
 * Fills the loading placeholder holder's spinner, empty-state text and empty-state image from the
 * item view, and nulls all three on unbind().
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class MatchAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private MatchAdapter.LoadingViewHolder target;

  public MatchAdapter$LoadingViewHolder_ViewBinding(MatchAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the placeholder layout with the matching widget type, or construction
    // throws with the quoted field name.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.loading_no_data, "field 'noData'", TextView.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.loading_no_data_image, "field 'noDataImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchAdapter.LoadingViewHolder target = this.target;
    // A second unbind() throws, because the first one cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.noData = null;
    target.noDataImage = null;
  }
}

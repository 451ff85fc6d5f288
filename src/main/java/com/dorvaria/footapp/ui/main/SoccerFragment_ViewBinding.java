package com.dorvaria.footapp.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

/**
 * Binds SoccerFragment's annotated field to its view; the lookup throws if the id is missing or the view
 * has the wrong type.
 */
public class SoccerFragment_ViewBinding implements Unbinder {
  private SoccerFragment target;

  public SoccerFragment_ViewBinding(SoccerFragment target, View source) {
    this.target = target;

    // This looks up R.id.soccer_recycler, not recycler_view as the rewards binding does. The
    // fragment's layout must hold a RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.soccer_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SoccerFragment target = this.target;
    // A second unbind() ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

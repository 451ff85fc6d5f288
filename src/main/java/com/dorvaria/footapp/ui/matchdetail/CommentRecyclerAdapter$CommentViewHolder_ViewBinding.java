/*
 * Wires a CommentRecyclerAdapter row holder to its single comment TextView, found by id in the
 * row; unbind sets that field back to null.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class CommentRecyclerAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentRecyclerAdapter.CommentViewHolder target;

  @UiThread
  public CommentRecyclerAdapter$CommentViewHolder_ViewBinding(
      CommentRecyclerAdapter.CommentViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no such view or if it is not a TextView.
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRecyclerAdapter.CommentViewHolder target = this.target;
    // A second unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment = null;
  }
}

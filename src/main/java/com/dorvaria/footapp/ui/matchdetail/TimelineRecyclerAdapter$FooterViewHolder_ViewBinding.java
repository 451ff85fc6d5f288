/*
 * Connects a FooterViewHolder's text and image fields to the views of the inflated end row and
 * releases them on unbind. Construction fails if either id is missing or has the wrong view class.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class TimelineRecyclerAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private TimelineRecyclerAdapter.FooterViewHolder target;

  public TimelineRecyclerAdapter$FooterViewHolder_ViewBinding(
      TimelineRecyclerAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.footerText = Utils.findRequiredViewAsType(source, R.id.timelineFooter_footer_text, "field 'footerText'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.footer_container, "field 'container'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimelineRecyclerAdapter.FooterViewHolder target = this.target;
    // A repeated unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerText = null;
    target.container = null;
  }
}

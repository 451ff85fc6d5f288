/*
 * Wires a ChannelRecyclerAdapter row holder to its layout. The constructor finds the status label,
 * logo, name and frequency container by id, checks each view's type and stores it in the holder.
 * unbind sets those fields back to null.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class ChannelRecyclerAdapter$SatelliteViewHolder_ViewBinding implements Unbinder {
  private ChannelRecyclerAdapter.SatelliteViewHolder target;

  @UiThread
  public ChannelRecyclerAdapter$SatelliteViewHolder_ViewBinding(
      ChannelRecyclerAdapter.SatelliteViewHolder target, View source) {
    // Kept for unbind, which sets it to null so that a second unbind can be detected.
    this.target = target;

    // Throws if the row layout lacks this id or the view is not a TextView; the quoted text names
    // the field in the error.
    target.free = Utils.findRequiredViewAsType(source, R.id.channel_status, "field 'free'", TextView.class);
    target.channelLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'channelLogo'", ImageView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
    target.channelContainer = Utils.findRequiredViewAsType(source, R.id.channel_frequency_container, "field 'channelContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRecyclerAdapter.SatelliteViewHolder target = this.target;
    // Unbinding twice is treated as an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.free = null;
    target.channelLogo = null;
    target.channelName = null;
    target.channelContainer = null;
  }
}

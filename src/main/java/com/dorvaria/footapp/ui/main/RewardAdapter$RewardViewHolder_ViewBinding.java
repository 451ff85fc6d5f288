/*
 * Wires the four views of one reward row into a RewardViewHolder and releases them on unbind. Each
 * view is found by id under the row root and type-checked, and a missing one fails with the quoted
 * field name. The year view is stored in the field called rank.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class RewardAdapter$RewardViewHolder_ViewBinding implements Unbinder {
  private RewardAdapter.RewardViewHolder target;

  @UiThread
  public RewardAdapter$RewardViewHolder_ViewBinding(RewardAdapter.RewardViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.reward_container, "field 'container'", LinearLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.reward_adapter_year, "field 'rank'", TextView.class);
    target.firstTeam = Utils.findRequiredViewAsType(source, R.id.reward_adapter_first, "field 'firstTeam'", TextView.class);
    target.secondTeam = Utils.findRequiredViewAsType(source, R.id.reward_adapter_second, "field 'secondTeam'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAdapter.RewardViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rank = null;
    target.firstTeam = null;
    target.secondTeam = null;
  }
}

/*
 * Connects MainActivity's view fields to the views in a layout and clears them again. The
 * constructors look up nine views by id, each required and cast to its field's type, and store
 * them on the activity. unbind() sets the same fields to null and forgets the activity, so it can
 * succeed only once per binding object.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.ui.view.BottomFilterRankingView;
import com.dorvaria.footapp.ui.view.BottomFilterView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set when this runs, or the required lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and throws, naming the quoted field, if the view is
   * missing or of another type. No field depends on another, so the order of the assignments has
   * no effect.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.mainActivity_fab, "field 'fab'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.mainActivity_bottomNavigation, "field 'bottomNavigation'", AHBottomNavigation.class);
    target.teamIconImageView = Utils.findRequiredViewAsType(source, R.id.mainActivity_teamIcon, "field 'teamIconImageView'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_custom_title, "field 'toolbarTitle'", TextView.class);
    target.bottomFilterView = Utils.findRequiredViewAsType(source, R.id.bottom_filter, "field 'bottomFilterView'", BottomFilterView.class);
    target.bottomFilterRankingView = Utils.findRequiredViewAsType(source, R.id.bottom_filter_ranking, "field 'bottomFilterRankingView'", BottomFilterRankingView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The activity reference is cleared below, so a second call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the activity object lives on.
    // The activity must not use these fields after unbind().
    target.fab = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.drawer = null;
    target.bottomNavigation = null;
    target.teamIconImageView = null;
    target.toolbarTitle = null;
    target.bottomFilterView = null;
    target.bottomFilterRankingView = null;
  }
}

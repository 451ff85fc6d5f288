/*
 * Binds the loading row's three views for NewsVideosAdapter.LoadingViewHolder. The constructor
 * looks each one up by id in the inflated row and writes it into the holder's fields, and throws
 * if a view is missing or is of another type. unbind() nulls those fields and drops the holder, so
 * the row's views are no longer held here.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class NewsVideosAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
    private NewsVideosAdapter.LoadingViewHolder target;

    @UiThread
    public NewsVideosAdapter$LoadingViewHolder_ViewBinding(NewsVideosAdapter.LoadingViewHolder target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.loading_no_data, "field 'noData'", TextView.class);
        target.noDataImage = Utils.findRequiredViewAsType(source, R.id.loading_no_data_image, "field 'noDataImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsVideosAdapter.LoadingViewHolder target = this.target;
        // A second unbind() fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.noData = null;
        target.noDataImage = null;
    }
}

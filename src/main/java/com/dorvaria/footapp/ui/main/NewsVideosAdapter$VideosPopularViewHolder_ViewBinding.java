/*
 * Binds the five views of NewsVideosAdapter.VideosPopularViewHolder from a popular-video row using
 * required, typed lookups: picture, title, date, view count and container. unbind() clears them
 * again.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class NewsVideosAdapter$VideosPopularViewHolder_ViewBinding implements Unbinder {
    private NewsVideosAdapter.VideosPopularViewHolder target;

    @UiThread
    public NewsVideosAdapter$VideosPopularViewHolder_ViewBinding(NewsVideosAdapter.VideosPopularViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the row or holds a view of a different class
        // than the one passed. The row's layout must therefore provide all five
        // mainAdapterVideosPopular ids with matching types.
        target.picture = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_picture, "field 'picture'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_title, "field 'title'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_date, "field 'date'", TextView.class);
        target.viewCount = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_viewCount, "field 'viewCount'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_container, "field 'container'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local before nulling the field lets the method clear the holder's
        // views while any second unbind() is rejected.
        NewsVideosAdapter.VideosPopularViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
        target.title = null;
        target.date = null;
        target.viewCount = null;
        target.container = null;
    }
}

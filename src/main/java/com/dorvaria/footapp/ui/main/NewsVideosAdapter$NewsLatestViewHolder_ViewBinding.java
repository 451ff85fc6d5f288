/*
 * Connects NewsVideosAdapter.NewsLatestViewHolder to the six views of a latest-news row. The
 * constructor resolves each id in the row and assigns the matching holder field. unbind() later
 * clears those fields and the stored holder, and a second call after that throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsVideosAdapter$NewsLatestViewHolder_ViewBinding implements Unbinder {
    private NewsVideosAdapter.NewsLatestViewHolder target;

    @UiThread
    public NewsVideosAdapter$NewsLatestViewHolder_ViewBinding(NewsVideosAdapter.NewsLatestViewHolder target,
            View source) {
        this.target = target;

        // Both news row layouts the adapter can inflate, the normal one and the large icon one,
        // must hold all six ids, including the ones named after video rows. A missing or mistyped
        // view throws here, and then the holder cannot be built.
        target.picture = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsLatest_picture, "field 'picture'", ImageView.class);
        target.sourceLogo = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_sourceLogo, "field 'sourceLogo'", CircleImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_title, "field 'title'", TextView.class);
        target.sourceAndDate = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_source, "field 'sourceAndDate'", TextView.class);
        target.viewCount = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_viewCount, "field 'viewCount'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsLatest_container, "field 'container'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsVideosAdapter.NewsLatestViewHolder target = this.target;
        // Reading target and then clearing it first makes unbind() a one-shot call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
        target.sourceLogo = null;
        target.title = null;
        target.sourceAndDate = null;
        target.viewCount = null;
        target.container = null;
    }
}

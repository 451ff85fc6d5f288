/*
 * Looks up the horizontal popular-news list inside the carousel row and stores it in
 * NewsVideosAdapter.PopularNewsGlobalViewHolder. unbind() clears that field and the held holder,
 * and calling unbind() twice throws IllegalStateException.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class NewsVideosAdapter$PopularNewsGlobalViewHolder_ViewBinding implements Unbinder {
    private NewsVideosAdapter.PopularNewsGlobalViewHolder target;

    @UiThread
    public NewsVideosAdapter$PopularNewsGlobalViewHolder_ViewBinding(
            NewsVideosAdapter.PopularNewsGlobalViewHolder target, View source) {
        this.target = target;

        // This runs inside the holder's ButterKnife.bind call, before its constructor configures
        // popularRecycler, so the field is already set when the constructor gives it a layout
        // manager and an adapter.
        target.popularRecycler = Utils.findRequiredViewAsType(source, R.id.main_commonFragment_popularRecycler,
                "field 'popularRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsVideosAdapter.PopularNewsGlobalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popularRecycler = null;
    }
}

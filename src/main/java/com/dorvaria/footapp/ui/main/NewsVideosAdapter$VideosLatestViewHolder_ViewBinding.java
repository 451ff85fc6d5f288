/*
 * Fills the ten view fields of NewsVideosAdapter.VideosLatestViewHolder from a video row and
 * clears them again on unbind(). The constructor resolves every id with a required, typed lookup,
 * so the row's layout must carry each id with a matching view class. After unbind() the holder no
 * longer references its views, and because target is already null the binding refuses a second
 * unbind().
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsVideosAdapter$VideosLatestViewHolder_ViewBinding implements Unbinder {
    private NewsVideosAdapter.VideosLatestViewHolder target;

    @UiThread
    public NewsVideosAdapter$VideosLatestViewHolder_ViewBinding(NewsVideosAdapter.VideosLatestViewHolder target,
            View source) {
        this.target = target;

        // Both the normal and the compact video layouts reach this constructor, so each must
        // define all ten ids. The holder constructor sets listeners on container, bookmark and
        // share right after binding, and those calls need the fields filled.
        target.picture = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_picture, "field 'picture'", ImageView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_playButton, "field 'playButton'", ImageView.class);
        // The field sourcePicture is filled from the sourceLogo id, which is the same id the news
        // row binds to its own sourceLogo field.
        target.sourcePicture = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_sourceLogo, "field 'sourcePicture'", CircleImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_title, "field 'title'", TextView.class);
        target.Source = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_source, "field 'Source'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_date, "field 'date'", TextView.class);
        target.bookmark = Utils.findRequiredViewAsType(source, R.id.main_adapter_video_latest_bookmark, "field 'bookmark'", ImageButton.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.main_adapter_video_latest_share, "field 'share'", ImageButton.class);
        target.viewCount = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_viewCount, "field 'viewCount'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_container, "field 'container'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsVideosAdapter.VideosLatestViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
        target.playButton = null;
        target.sourcePicture = null;
        target.title = null;
        target.Source = null;
        target.date = null;
        target.bookmark = null;
        target.share = null;
        target.viewCount = null;
        target.container = null;
    }
}

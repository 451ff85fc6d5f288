/*
 * Feeds a RecyclerView with the main feed: a loading or empty-state row, an optional horizontal
 * popular-news carousel with a header, latest news and video rows, and native ad slots spliced
 * into the data list. getItemCount and getItemViewType read dataList, popularDataList and
 * hasntPopular to decide how many rows there are and of which kind. onCreateViewHolder builds a
 * holder per view type, and onBindViewHolder dispatches on the holder's own kind code to the bind
 * methods. When the carousel is shown, positions 0 and 1 belong to the carousel and the header, so
 * every data lookup subtracts 2. Row clicks open articles in a browser tab or an in-app page, play
 * videos, share links and toggle favorites through MainViewModel.
 */
package com.dorvaria.footapp.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.dorvaria.footapp.GlideApp;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.ui.news.NewsDetailsActivity;
import com.dorvaria.footapp.ui.splash.SplashScreenActivity;
import com.dorvaria.footapp.ui.view.BaseAdView;
import com.dorvaria.footapp.ui.view.NativeAdmobAdView;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.ConversionHelper;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.dorvaria.footapp.utils.RoundViewCountUtils;
import com.dorvaria.footapp.utils.StartSnapHelper;
import com.dorvaria.footapp.utils.StringUtils;
import com.dorvaria.footapp.utils.YoutubeUtils;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NewsVideosAdapter extends RecyclerView.Adapter<NewsVideosAdapter.BaseViewHolder> implements PopupMenu.OnMenuItemClickListener {


    /**
     * Item kinds as returned by Item.getType(). getItemViewType compares data items against
     * NEWS_TYPE and VIDEO_TYPE.
     */
    public static final int NEWS_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int MIXED_TYPE = 2;
    /**
     * Holder kind codes, returned by each BaseViewHolder.getType() and matched in
     * onBindViewHolder. They use a different numbering from the view-type codes below: 1 means a
     * loading holder here but POPULAR_NEWS_CONTENT there, so the two sets must never be compared
     * with each other.
     */
    private static final int LoadingViewHolder = 1;
    private static final int PopularNewsGlobalViewHolder = 2;
    private static final int NewsLatestViewHolder = 5;
    private static final int VideosLatestViewHolder = 3;
    private static final int VideosPopularViewHolder = 4;
    private static final int LatestHeaderViewHolder = 6;
    /**
     * Also the Item.getType() value of the ad placeholders inserted into dataList. The value 7
     * stays clear of NEWS_TYPE and VIDEO_TYPE, so getItemViewType can tell placeholders apart from
     * real items.
     */
    private static final int NativeAds = 7;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     * LOADING_CONTENT, and any other unknown code, falls to the default branch and builds a
     * loading row.
     */
    private static final int POPULAR_NEWS_CONTENT = 1;
    private static final int LATEST_NEWS_CONTENT = 0;
    private static final int POPULAR_VIDEO_CONTENT = 3;
    private static final int LATEST_VIDEO_CONTENT = 2;
    private static final int LATEST_NEWS_HEADER = 4;
    private static final int LOADING_CONTENT = -1;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 10;
    /**
     * Read once from the ads config. The value "large_icon" selects the large news row layout, and
     * the value is also passed along when building thumbnail links.
     */
    private final String mNewsType;
    private Context mContext;
    /*data list holds the latest news and videos,
    plus the native ad placeholder items */
    private List<Item> dataList;
    private List<Item> popularDataList;
    private MainViewModel viewModel;
    private int mType;
    /**
     * Number of data items between ad placeholders. The stored "ads_every" preference replaces
     * this default in the constructor, and the value is also the divisor that picks which ad fills
     * a slot.
     */
    private int mItemPerAD = 5;
    private RecyclerView parentRecycler;
    private boolean mDisplayAds;
    /**
     * Starts true, so the single loading row shows a spinner until setLoading(false) switches it
     * to the empty-state views.
     */
    private boolean isLoading = true;
    private Item objectToShare;
    /**
     * True when the feed has no carousel and header rows, so adapter positions equal dataList
     * indexes. False adds those two leading rows and shifts every data row by 2.
     */
    private boolean hasntPopular;
    /**
     * Read only when a video holder is inflated, so changing it affects new rows only.
     */
    private boolean compactFormFactor = false;
    /**
     * Video ids, compared with Video.getId() to set each bookmark's activated state on bind.
     */
    private List<String> favoritesVideos = new ArrayList<>();
    /**
     * Highest position animated by setAnimation so far. It starts at 0, so position 0 never slides
     * in.
     */
    private int lastPosition;
    private NativeAdsManager nativeAds;
    private LinkedList<Integer> adPositionList = new LinkedList<>();
    /**
     * Ads added through addNativeAds and reused in rotation by bindNativeAdView. While this list
     * is empty, ad slots are hidden.
     */
    private List<NativeAd> nativeAdsList = new ArrayList<>();
    /** Runs the placeholder's one pending 25 second wait; a new bind replaces it. */
    private final Handler loadingHandler = new Handler();
    private Runnable loadingTimeout;

    /**
     * The context must be a FragmentActivity because the view model is fetched through it; any
     * other context fails with a ClassCastException. Placeholders are inserted directly into the
     * dataList passed in, so the caller's own list grows when ads are enabled.
     */
    public NewsVideosAdapter(Context context, List<Item> dataList, List<Item> popularDataList, boolean hasntPopular, int type, boolean mDisplayAds) {
        mContext = context;
        mNewsType = AdsUtil.getAdsConfig(context).getNews_type();
        this.dataList = dataList;
        this.popularDataList = popularDataList;
        this.hasntPopular = hasntPopular;
        viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MainViewModel.class);
        mType = type;
        SharedPreferences sharedPref = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        mItemPerAD = sharedPref.getInt("ads_every", SplashScreenActivity.DISPLAY_ADS_VALUE);
        this.mDisplayAds = mDisplayAds;
        if (mDisplayAds) {
            generateNativeAdsItems();
        }
    }

    // Inserts a placeholder item every mItemPerAD positions for the native ads
    private void generateNativeAdsItems() {
        if (dataList != null) {
            if (dataList.size() > mItemPerAD) {
                // Worked example with mItemPerAD 5 and 12 items: an insert at 5 makes 13 items,
                // one at 10 makes 14, and 15 ends the loop. Slots therefore sit at indexes 5 and
                // 10, with five items before the first and four between them. Each insert
                // lengthens the list, which is why the bound is re-read on every pass. Lists of
                // mItemPerAD items or fewer get no slot.
                for (int i = mItemPerAD; i < dataList.size(); i = i + mItemPerAD) {
                    // The anonymous item carries only a type and zero dates. getItemViewType
                    // routes it to the ad view type before any News or Video cast is tried.
                    dataList.add(i, new Item() {
                        @Override
                        public long getInsertDate() {
                            return 0;
                        }

                        @Override
                        public int getType() {
                            return NativeAds;
                        }

                        @Override
                        public long getDate() {
                            return 0;
                        }
                    });
                }
            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each layout is inflated without attaching to the parent, leaving RecyclerView to add the
        // row. The native ad row is built in code as a NativeAdmobAdView instead of being
        // inflated.
        switch (viewType) {
            case POPULAR_NEWS_CONTENT:
                return new PopularNewsGlobalViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_popular_news_global, viewGroup, false));
            case LATEST_NEWS_CONTENT:
                if (mNewsType.equals("large_icon"))
                    return new NewsLatestViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_adapter_news_latest_large, viewGroup, false));
                else
                    return new NewsLatestViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_adapter_news_latest, viewGroup, false));
            case LATEST_VIDEO_CONTENT:
                return new VideosLatestViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        compactFormFactor ? R.layout.main_adapter_video_latest_compact : R.layout.main_adapter_video_latest, viewGroup, false));
            case LATEST_NEWS_HEADER:
                return new LatestHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_adapter_news_latest_header, viewGroup, false));
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                return new NativeAdViewHolder(new NativeAdmobAdView(viewGroup.getContext()));
            default:
                return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_adapter_loading_view, viewGroup, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder viewHolder, int position) {
        // Dispatch uses the holder's kind code, not the view type. News rows subtract 2 in
        // carousel mode. Video rows use the position directly because getItemViewType only yields
        // video rows when hasntPopular is true. Header rows have nothing to bind and fall through
        // every branch.
        if (viewHolder.getType() == PopularNewsGlobalViewHolder) {
            bindPopularNews((PopularNewsGlobalViewHolder) viewHolder, hasntPopular ? position : position - 2);
        } else if (viewHolder.getType() == NewsLatestViewHolder) {
            bindLatestNews((NewsLatestViewHolder) viewHolder, hasntPopular ? position : position - 2);
        } else if (viewHolder.getType() == VideosLatestViewHolder) {
            bindLatestVideos((VideosLatestViewHolder) viewHolder, position);
        } else if (viewHolder.getType() == LoadingViewHolder) {
            bindLoadingView((LoadingViewHolder) viewHolder);
        } else if (viewHolder.getType() == NativeAds) {
            bindNativeAdView((NativeAdViewHolder) viewHolder, position);

        }
    }


    private void bindNativeAdView(NativeAdViewHolder holder, int position) {
        // The ad view's inner container stays hidden while no ad has arrived, and the row shows an
        // ad only after it is bound again once addNativeAds has supplied one. Example with
        // mItemPerAD 5 and two ads: the slot at data index 5 takes ad 5/5 % 2 = 1, and the slot at
        // index 10 takes ad 0.
        if (nativeAdsList.size() > 0) {
            holder.itemView.findViewById(R.id.container).setVisibility(View.VISIBLE);

            // Each ad slot takes the next ad in turn.
            NativeAd nativeAd = nativeAdsList.get((hasntPopular ? position : position - 2) / mItemPerAD % nativeAdsList.size());
            ((BaseAdView) holder.itemView).loadAdmob(nativeAd);
            // The row slides in only when scrolling past the furthest position animated so far.
            setAnimation(holder.itemView, position);
        } else {
            holder.itemView.findViewById(R.id.container).setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Saving the carousel's scroll state in MainViewModel when its row leaves the window lets
        // bindPopularNews restore it on the next bind, even into a newly created holder.
        if (holder.getType() == PopularNewsGlobalViewHolder) {
            RecyclerView.LayoutManager layoutManager = ((PopularNewsGlobalViewHolder) holder).popularRecycler.getLayoutManager();
            if (layoutManager != null) viewModel.setPopularNewsScrollPosition(layoutManager.onSaveInstanceState());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    private void bindLoadingView(LoadingViewHolder holder) {
        if (isLoading) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.noData.setVisibility(View.GONE);
            holder.noDataImage.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.noData.setVisibility(View.VISIBLE);
            holder.noDataImage.setVisibility(View.VISIBLE);
        }

        // Cancels the wait posted by an earlier bind before posting a new one, so every bind
        // restarts the full 25000 ms.
        loadingHandler.removeCallbacks(loadingTimeout);
        // When the wait ends, the row is switched to the empty-state views even if isLoading is
        // still true. setLoading(true) rebinds row 0, which starts a fresh spinner and a fresh
        // wait.
        loadingHandler.postDelayed(loadingTimeout = () -> {
            if (holder != null && holder.progressBar != null && holder.noData != null) {
                holder.progressBar.setVisibility(View.GONE);
                holder.noData.setVisibility(View.VISIBLE);
                holder.noDataImage.setVisibility(View.VISIBLE);
            }
            Log.i("NewsVideosAdapter", "postDelayed");
        }, 25000);
    }

    private void bindPopularNews(PopularNewsGlobalViewHolder viewHolder, int position) {
        // Restores the offset saved by onViewDetachedFromWindow. getLayoutManager() is non-null
        // here because the holder's constructor always sets one.
        if (viewModel.getPopularNewsScrollPosition() != null) {
            viewHolder.popularRecycler.getLayoutManager().onRestoreInstanceState(viewModel.getPopularNewsScrollPosition());
        }
        // Forces the inner adapter, built on popularDataList in the holder's constructor, to
        // redraw all of its items.
        viewHolder.popularRecycler.getAdapter().notifyDataSetChanged();
    }

    private void ShowPopUpMenus(View v, PopupMenu.OnMenuItemClickListener menuItemClickListener) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.setOnMenuItemClickListener(menuItemClickListener);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.show();
    }

    private void bindLatestVideos(final VideosLatestViewHolder viewHolder, int position) {

        // Hidden first so a recycled row does not show the play icon over the previous image or
        // the placeholder. The Glide listener shows it only once the new thumbnail is ready, and
        // hides it again on failure.
        viewHolder.playButton.setVisibility(View.GONE);
        Video video = (Video) dataList.get(position);
        // The row reflects favoritesVideos as it stands at this bind. A bookmark toggled by the
        // user keeps its state only until the row is bound again.
        if (favoritesVideos.contains(video.getId())) {
            viewHolder.bookmark.setActivated(true);
        } else {
            viewHolder.bookmark.setActivated(false);
        }
        // Loads a half-size version first via thumbnail(0.5f) and caches the transformed result on
        // disk. Both listener methods return false, so Glide still puts the image or the error
        // drawable into picture.
        GlideApp.with(mContext)
                .load(video.getImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .thumbnail(0.5f)
                .centerInside()
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.playButton.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.playButton.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(viewHolder.picture);
        GlideApp.with(mContext)
                .load(video.getSourceLogo())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(viewHolder.sourcePicture);
        viewHolder.title.setText(video.getTitle());
        viewHolder.Source.setText(video.getChannelName());
        // Dates are held in seconds and multiplied by 1000 to give milliseconds before formatting.
        // The separator string and spaces are appended after the time.
        viewHolder.date.setText(new StringBuilder().append(DateFormatsUtils.getDisplayableTime(video.getDate() * 1000)).append("   ").append(mContext.getResources().getString(R.string.separator_dot)).append("   "));
        setFormattedViewCount(viewHolder.viewCount, video.getViewCount());

    }

    private void bindLatestNews(final NewsLatestViewHolder viewHolder, int position) {
        News news = (News) dataList.get(position);

        String link = ConversionHelper.fetchLatestNewsImageLink(mContext, news.getThumbnail(), mNewsType);
        // Any exception from either image load is swallowed, so the text fields below are still
        // filled in.
        try {
            GlideApp.with(mContext)
                    .load(link)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_placeholder)
                    .error(R.drawable.default_placeholder)
                    .into(viewHolder.picture);
            GlideApp.with(mContext)
                    .load(news.getSourceLogo())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(viewHolder.sourceLogo);
        } catch (Exception e) {

        }
        viewHolder.title.setText(news.getTitle());
        // The source name is shortened with a limit of 10 before it is joined with the date.
        setSourceAndDate(viewHolder.sourceAndDate, StringUtils.ellipsizeString(news.getSource(), 10), news.getDate());
        setFormattedViewCount(viewHolder.viewCount, news.getViewCount());

    }

    private void setFormattedViewCount(TextView viewCountTextView, long viewCount) {
        // Appends the news_videos_view_count_suffix string to the rounded count from
        // RoundViewCountUtils.format. Both news and video rows use this method.
        viewCountTextView.setText(new StringBuilder().append(RoundViewCountUtils.format(viewCount)).append(mContext.getResources().getString(R.string.news_videos_view_count_suffix)));
    }

    private void setSourceAndDate(TextView sourceAndDate, String source, long date) {
        // Builds the source, then the separator_dot string with two spaces on each side, then the
        // displayable time of date. The date arrives in seconds and is converted to milliseconds.
        sourceAndDate.setText(new StringBuilder().append(source)
                .append("  ")
                .append(sourceAndDate.getContext().getResources().getString(R.string.separator_dot))
                .append("  ")
                .append(DateFormatsUtils.getDisplayableTime(date * 1000)));
    }

    @Override
    public int getItemCount() {
        // Empty or null data gives one loading row. Carousel mode with no popular items also stays
        // at one loading row until those items arrive. Otherwise the count is dataList.size(),
        // plus 2 for the carousel and header in carousel mode, so 14 items give 16 rows. The size
        // includes any ad placeholders.
        if (dataList != null && !dataList.isEmpty()) {
            if (!hasntPopular && (popularDataList == null || popularDataList.isEmpty())) {
                return 1;
            } else {
                return hasntPopular ? dataList.size() : dataList.size() + 2;
            }

        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount: each case that yields a single row there returns LOADING_CONTENT
        // here, so position 0 becomes the loading row. Ad placeholders are checked before the
        // position rules. In carousel mode, positions 0 and 1 are excluded from that check, so the
        // index position - 2 is never negative. Example in carousel mode with 5 items per ad:
        // position 7 reads dataList index 5, which is a placeholder, so it returns
        // NATIVE_EXPRESS_AD_VIEW_TYPE.
        if (dataList != null && !dataList.isEmpty()) {
            if (!hasntPopular && (popularDataList == null || popularDataList.isEmpty())) {
                return LOADING_CONTENT;
            } else {
                // The ad slots are the placeholder items, wherever the popular rows put them.
                if (mDisplayAds && (hasntPopular || position > 1)
                        && dataList.get(hasntPopular ? position : position - 2).getType() == NativeAds)
                    return NATIVE_EXPRESS_AD_VIEW_TYPE;

                else if (hasntPopular && dataList.get(position).getType() == NEWS_TYPE) {
                    return LATEST_NEWS_CONTENT;
                } else if (hasntPopular && dataList.get(position).getType() == VIDEO_TYPE) {
                    return LATEST_VIDEO_CONTENT;
                } else if (position == 0) {
                    return POPULAR_NEWS_CONTENT;
                } else if (position == 1) {
                    return LATEST_NEWS_HEADER;
                } else if (dataList.get(position - 2).getType() == NEWS_TYPE) {
                    return LATEST_NEWS_CONTENT;
                }
            }
        }
        return LOADING_CONTENT;
    }

    private void incrementNewsViewsCount(String root, String uid, int viewCount) {
        try {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference().child(root).child(uid).child("viewCount");
            // The transaction runs against the root/uid/viewCount node. Firebase may call
            // doTransaction more than once, with a newer value, if its first view of the node was
            // stale, so the result must be computed only from mutableData.
            myRef.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(@NonNull MutableData mutableData) {

                    // A missing node, or one not cached yet, counts as 0.
                    long viewCountFromFirebase = mutableData.getValue() == null ? 0 : (long) mutableData.getValue();
                    // A negative stored count is returned unchanged instead of being increased.
                    // Otherwise the increment is added: a stored 100 with viewCount 25 becomes
                    // 125.
                    if (viewCountFromFirebase < 0) {
                        return Transaction.success(mutableData);
                    }
                    mutableData.setValue(viewCountFromFirebase + viewCount);

                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(@Nullable DatabaseError databaseError, boolean committed, @Nullable DataSnapshot dataSnapshot) {
                    //This method will be called once with the results of the transaction.
                }
            });
        } catch (Exception e) {

        }

    }

    private void removeNewsViews(String uid) {
        try {
            // Deletes the whole news/uid node, not only its view count. Exceptions thrown while
            // starting the request are swallowed.
            FirebaseDatabase.getInstance().getReference().child("news").child(uid).removeValue(new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                    Log.d("", "");
                }
            });
        } catch (Exception e) {

        }

    }

    private void removeVideo(String identifier) {
        try {
            // Deletes videos/identifier without a completion listener. Exceptions thrown while
            // starting the request are ignored.
            FirebaseDatabase.getInstance().getReference().child("videos").child(identifier).removeValue();
        } catch (Exception e) {

        }

    }

    public void setData(List<Item> result) {
        // Placeholders are inserted into the new list itself, and no notify call is made here, so
        // the caller must refresh the adapter after this.
        dataList = result;
        if (mDisplayAds) {
            generateNativeAdsItems();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.popup_add_to_fav) {
            if (objectToShare.getType() == NEWS_TYPE) {
                ((News) objectToShare).setInsertDate(System.currentTimeMillis() / 1000);
                ViewModelProviders.of((MainActivity) mContext).get(MainViewModel.class).addFavorite(((News) objectToShare));
            }
            if (objectToShare.getType() == VIDEO_TYPE) {
                ((Video) objectToShare).setInsertDate(System.currentTimeMillis() / 1000);
                ViewModelProviders.of((MainActivity) mContext).get(MainViewModel.class).addFavorite(((Video) objectToShare));
            }
            return true;
        }
        return false;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        // Only position 0 is refreshed because the loading row, whenever it is shown, is the
        // single row at position 0.
        notifyItemChanged(0);
    }

    public void setCompactFormFactor(boolean compactFormFactor) {
        this.compactFormFactor = compactFormFactor;
    }

    public void setFavoriteVideos(List<String> favoritesVideos) {
        // The list is stored without any notify call, so rows pick it up on their next bind.
        this.favoritesVideos = favoritesVideos;
    }


    public void setNativeAds(NativeAdsManager fbNativeAds) {
        this.nativeAds = fbNativeAds;
    }

    public void addNativeAds(NativeAd nativeAdmob) {
        // Each ad is appended to the list. Slots already bound without ads stay hidden until they
        // are bound again.
        this.nativeAdsList.add(nativeAdmob);
    }

    public NativeAdsManager getNativeAds() {
        return nativeAds;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Example: binding positions 3, then 6, then 4 animates only 3 and 6, since 4 is not above
        // lastPosition 6.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Every row holder reports a kind code through getType, so onBindViewHolder can cast it to the
     * right subclass.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {


        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract int getType();

    }

    /**
     * Wraps the NativeAdmobAdView built in onCreateViewHolder. bindNativeAdView looks up that
     * view's R.id.container child.
     */
    public class NativeAdViewHolder extends BaseViewHolder {

        NativeAdViewHolder(View view) {
            super(view);

        }

        @Override
        int getType() {
            return NativeAds;
        }
    }

    /**
     * Only container gets a click listener in the constructor. A tap is resolved to a News through
     * getLayoutPosition, with 2 subtracted in carousel mode.
     */
    class NewsLatestViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.mainAdapterNewsLatest_picture)
        ImageView picture;
        @BindView(R.id.mainAdapterVideosLatest_sourceLogo)
        CircleImageView sourceLogo;
        @BindView(R.id.mainAdapterVideosLatest_title)
        TextView title;
        @BindView(R.id.mainAdapterVideosLatest_source)
        TextView sourceAndDate;
        @BindView(R.id.mainAdapterVideosLatest_viewCount)
        TextView viewCount;
        @BindView(R.id.mainAdapterNewsLatest_container)
        ConstraintLayout container;

        public NewsLatestViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            News finalNews = hasntPopular ? (News) dataList.get(getLayoutPosition()) : (News) dataList.get(getLayoutPosition() - 2);

            Toast.makeText(mContext, finalNews.getId(), Toast.LENGTH_LONG).show();
            EditText editText = new EditText(mContext);
            new AlertDialog.Builder(mContext)
                    .setTitle("Hello Admin")
                    .setMessage("What do you want to do ?")
                    .setPositiveButton("Add More Views", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            incrementNewsViewsCount("news", finalNews.getId(), 25);
                        }
                    })
                    .setNegativeButton("Remove News", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeNewsViews(finalNews.getId());
                        }
                    })
                    .create()
                    .show();
            return false;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mainAdapterNewsLatest_container) {
                News news;
                if (!hasntPopular) {
                    news = (News) dataList.get(getLayoutPosition() - 2);
                } else {
                    news = (News) dataList.get(getLayoutPosition());
                }
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).setupIntertitiel();
                }
                // A non-null chrometab opens the url in a custom tab pinned to one browser
                // package. If starting that throws, the same tab is tried without a package. If
                // that also throws, the article opens in NewsDetailsActivity with the extra
                // enable_js set to false. Results return to the hosting activity under request
                // code 502 or 419.
                if (news.getChrometab() != null) {
                    try {

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(v.getContext().getResources().getColor(R.color.colorPrimary));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.intent.setData(Uri.parse(news.getUrl()));
                        ((Activity) v.getContext()).startActivityForResult(customTabsIntent.intent, 502);
                    } catch(Exception e){
                        try {

                            // Without setPackage, the system picks any app that handles a view
                            // intent for the url.
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(v.getContext().getResources().getColor(R.color.colorPrimary));
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.intent.setData(Uri.parse(news.getUrl()));
                            ((Activity) v.getContext()).startActivityForResult(customTabsIntent.intent, 502);
                        } catch (Exception e2){
                            // No browser: the article opens in the app's own page.
                            ((Activity) mContext).startActivityForResult(new Intent(mContext, NewsDetailsActivity.class).putExtra("news", news).putExtra("enable_js", false), 419);
                        }
                    }
                } else {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, NewsDetailsActivity.class).putExtra("news", news).putExtra("enable_js", false), 419);
                }
            }
        }

        @Override
        int getType() {
            return NewsLatestViewHolder;
        }


    }

    class LatestHeaderViewHolder extends BaseViewHolder {

        public LatestHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        int getType() {
            return LatestHeaderViewHolder;
        }
    }

    /**
     * Rows of this kind exist only in non-carousel mode, so getLayoutPosition indexes dataList
     * directly.
     */
    class VideosLatestViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.mainAdapterVideosLatest_picture)
        ImageView picture;
        @BindView(R.id.mainAdapterVideosLatest_playButton)
        ImageView playButton;
        @BindView(R.id.mainAdapterVideosLatest_sourceLogo)
        CircleImageView sourcePicture;
        @BindView(R.id.mainAdapterVideosLatest_title)
        TextView title;
        @BindView(R.id.mainAdapterVideosLatest_source)
        TextView Source;
        @BindView(R.id.mainAdapterVideosLatest_date)
        TextView date;
        @BindView(R.id.main_adapter_video_latest_bookmark)
        ImageButton bookmark;
        @BindView(R.id.main_adapter_video_latest_share)
        ImageButton share;
        @BindView(R.id.mainAdapterVideosLatest_viewCount)
        TextView viewCount;
        @BindView(R.id.mainAdapterVideosLatest_container)
        CardView container;


        public VideosLatestViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(VideosLatestViewHolder.this);
            bookmark.setOnClickListener(this);
            share.setOnClickListener(this);

        }

        @Override
        public boolean onLongClick(View v) {
            Video finalVideo = ((Video) dataList.get(getLayoutPosition()));
            EditText editText = new EditText(mContext);
            new AlertDialog.Builder(mContext)
                    .setTitle("Hello Admin")
                    .setMessage("What do you want to do ?")
                    .setPositiveButton("Add More Views", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            incrementNewsViewsCount("videos", finalVideo.getIdentifier(), 25);
                        }
                    })
                    .setNegativeButton("Remove Video", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeVideo(finalVideo.getIdentifier());
                        }
                    })
                    .create()
                    .show();
            return false;
        }

        @Override
        public void onClick(View v) {

            Video video = (Video) dataList.get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.mainAdapterVideosLatest_container:
                    if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).setupIntertitiel();
                    }
                    YoutubeUtils.playYoutubeVideo(mContext, video.getId(), video.getIdentifier(), false, video.isPlayWebVersion());
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "video");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, video.getId());
                    FirebaseAnalytics.getInstance(v.getContext()).logEvent("video", bundle);
                    mContext.getString(R.string.mixpanel);
                    break;
                case R.id.main_adapter_video_latest_bookmark:
                    // The insert time is stored in seconds, matching the other date fields.
                    video.setInsertDate(System.currentTimeMillis() / 1000);
                    Video[] videos = new Video[]{video};

                    // The activated state is flipped first and then decides the action: if it is
                    // now activated the video is added to favorites, otherwise it is removed.
                    // favoritesVideos is not updated here, so the state shown after the next bind
                    // comes from that list.
                    bookmark.setActivated(!bookmark.isActivated());
                    if (bookmark.isActivated()) {
                        viewModel.addFavorite(videos);
                        Snackbar.make(v, R.string.info_fav_video_added, Snackbar.LENGTH_LONG).show();
                    } else {
                        viewModel.deleteFavorite(videos);
                        Snackbar.make(v, R.string.info_fav_video_removed, Snackbar.LENGTH_LONG).show();
                    }
                    break;
                case R.id.main_adapter_video_latest_share:
                    // The share link is built from the video id on the public YouTube watch URL.
                    ConfigUtil.shareContent(mContext, "https://www.youtube.com/watch?v=" + video.getId(), mContext.getString(R.string.share_video_header));
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, "share");
                    bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, video.getId());
                    FirebaseAnalytics.getInstance(v.getContext()).logEvent("share", bundle2);
                    break;
                default:
                    break;
            }
        }

        @Override
        int getType() {
            return VideosLatestViewHolder;
        }
    }

    class VideosPopularViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.mainAdapterVideosPopular_picture)
        ImageView picture;
        @BindView(R.id.mainAdapterVideosPopular_title)
        TextView title;
        @BindView(R.id.mainAdapterVideosPopular_date)
        TextView date;
        @BindView(R.id.mainAdapterVideosPopular_viewCount)
        TextView viewCount;
        @BindView(R.id.mainAdapterVideosPopular_container)
        ConstraintLayout container;

        public VideosPopularViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }

        @Override
        int getType() {
            return VideosPopularViewHolder;
        }
    }

    /**
     * One holder shows either the spinner or the empty-state text and image, and bindLoadingView
     * switches between them.
     */
    class LoadingViewHolder extends BaseViewHolder {
        @BindView(R.id.loading_progress)
        ProgressBar progressBar;
        @BindView(R.id.loading_no_data)
        TextView noData;
        @BindView(R.id.loading_no_data_image)
        ImageView noDataImage;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        int getType() {
            return LoadingViewHolder;
        }
    }


    class PopularNewsGlobalViewHolder extends BaseViewHolder {
        @BindView(R.id.main_commonFragment_popularRecycler)
        RecyclerView popularRecycler;

        /**
         * The carousel is set up once per holder: a horizontal LinearLayoutManager, a
         * StartSnapHelper, fixed size and a PopularNewsAdapter over popularDataList. Later binds
         * only restore scroll state and notify this adapter.
         */
        public PopularNewsGlobalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            new StartSnapHelper().attachToRecyclerView(popularRecycler);
            // Tells RecyclerView that changes to the carousel's items do not change its own size,
            // which lets it skip some layout passes.
            popularRecycler.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            popularRecycler.setLayoutManager(layoutManager);
            PopularNewsAdapter adapter = new PopularNewsAdapter(mContext, popularDataList);
            popularRecycler.setAdapter(adapter);
        }

        @Override
        int getType() {
            return PopularNewsGlobalViewHolder;
        }
    }


}

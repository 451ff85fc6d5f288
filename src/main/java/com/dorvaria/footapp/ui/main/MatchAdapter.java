/*
 * Feeds a RecyclerView a flat list that mixes match items with header items, and shows a single
 * placeholder row while the list is empty. getItemCount and getItemViewType report that one
 * loading row for an empty list; otherwise each item's own type picks a match row or a header row.
 * The sticky-header decoration calls getHeaderPositionForItem, getHeaderLayout and bindHeaderData
 * to find and fill the header for the section in view. setLoading switches the placeholder between
 * the spinner and the empty state. Binding the placeholder arms a 25 second wait that may offer a
 * retry through the activity-scoped MainViewModel.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.BaseMatch;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.MatchHeader;
import com.dorvaria.footapp.ui.view.MatchView;
import com.dorvaria.footapp.utils.StickHeaderItemDecoration;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.BaseViewHolder> implements StickHeaderItemDecoration.StickyHeaderInterface, Filterable {
    /**
     * These are the kinds each holder returns from getType(), checked in onBindViewHolder. They
     * are numbered apart from the VIEW_TYPE_* codes below, so 1 means a loading holder here but a
     * header row there.
     */
    public static final int LoadingViewHolder = 1;
    public static final int MatchViewHolder = 2;
    public static final int HeaderViewHolder = 3;
    private Context mContext;
    /**
     * The adapter keeps the caller's list itself, not a copy, so whoever changes it must also call
     * one of the adapter's notify methods.
     */
    private List<BaseMatch> headerAwareDataList;
    /**
     * These are the row codes from getItemViewType. onCreateViewHolder treats any code other than
     * 0 and 1 as the loading row.
     */
    public static final int VIEW_TYPE_LOADING = -1;
    public static final int VIEW_TYPE_MATCH = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    /**
     * Starts true, so the first placeholder shows the spinner until setLoading(false) is called.
     */
    private boolean isLoading = true;
    /**
     * Set in onAttachedToRecyclerView. The timeout Snackbar anchors to it, so the adapter must be
     * attached before the wait ends.
     */
    private RecyclerView parentRecycler;
    private MainViewModel viewModel;
    /** Runs the placeholder's one pending 25 second wait; a new bind replaces it. */
    private final Handler loadingHandler = new Handler();
    private Runnable loadingTimeout;

    public MatchAdapter(Context context, List<BaseMatch> data) {
        // The context must be a MainActivity, or this cast throws. The view model is scoped to
        // that activity, so it is the instance shared with anything else that asks the same
        // activity for it.
        viewModel = ViewModelProviders.of(((MainActivity) context)).get(MainViewModel.class);
        this.mContext = context;
        this.headerAwareDataList = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        if (viewType == VIEW_TYPE_MATCH) {
            vh = new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_match, parent, false));
        } else if (viewType == VIEW_TYPE_HEADER) {
            vh = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_matches_sticky_header, parent, false));
        } else {
            vh = new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_loading_view, parent, false));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Dispatches on the holder's own getType() rather than on the position. The casts below
        // rely on onCreateViewHolder having built a holder that matches the row's view type.
        if (holder.getType() == MatchViewHolder) {
            bindMatch((MatchViewHolder) holder, position);
        } else if (holder.getType() == HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // An item that getItemViewType reported as a header is expected to be a MatchHeader,
            // or this cast throws.
            MatchHeader header = (MatchHeader) headerAwareDataList.get(position);
            headerHolder.day.setText(header.getHeader());
        } else if (holder.getType() == LoadingViewHolder) {
            bindLoadingView((LoadingViewHolder) holder);
        }
    }

    private void bindMatch(final MatchViewHolder holder, int position) {
        Match match = (Match) headerAwareDataList.get(position);
        holder.matchView.initData(match, position);
        holder.matchView.setForecastListner(new MatchView.ForecastListner() {
            @Override
            public void onClick() {
                holder.matchView.updateForecastResult();
            }
        });
    }

    class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.adpaterMatchesHeader_round)
        TextView day;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        int getType() {
            return HeaderViewHolder;
        }
    }

    /**
     * Every row holder reports its kind through getType(), so onBindViewHolder can choose a cast
     * without instanceof checks.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract int getType();
    }

    private void bindLoadingView(LoadingViewHolder loadingViewHolder) {
        // Visibility is set on every bind, because a recycled placeholder otherwise keeps whatever
        // state its last bind or timeout left behind.
        if (isLoading) {
            loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            loadingViewHolder.noData.setVisibility(View.GONE);
            loadingViewHolder.noDataImage.setVisibility(View.GONE);
        } else {
            loadingViewHolder.progressBar.setVisibility(View.GONE);
            loadingViewHolder.noData.setVisibility(View.VISIBLE);
            loadingViewHolder.noDataImage.setVisibility(View.VISIBLE);
        }

        // Give up waiting after 25 seconds: show the empty state and offer a retry if nothing arrived
        loadingHandler.removeCallbacks(loadingTimeout);
        loadingHandler.postDelayed(loadingTimeout = () -> {
            if (loadingViewHolder != null && loadingViewHolder.progressBar != null
                    && loadingViewHolder.noData != null) {
                // The Snackbar appears only if the spinner is still visible and the list holds at
                // most one item. getItemCount() is 1 both for an empty list and for a single item.
                // After setLoading(false) the spinner is already hidden, so no retry is offered.
                if (loadingViewHolder.progressBar.getVisibility() == View.VISIBLE &&
                        getItemCount() <= 1) {
                    Snackbar.make(parentRecycler, R.string.erro_internet_connection,
                            Snackbar.LENGTH_INDEFINITE)
                            .setAction("RETRY", (e) -> {
                                // Retry only calls these two view model methods. The adapter's
                                // list and its loading flag are left as they are.
                                viewModel.retrieveLatestNews();
                                viewModel.retrieveLatestVideos();
                            }).show();
                }
                // Once the wait ends, the placeholder shows the empty state whether or not the
                // Snackbar appeared. isLoading is not changed, so a later rebind shows the spinner
                // again while it is still true.
                loadingViewHolder.progressBar.setVisibility(View.GONE);
                loadingViewHolder.noData.setVisibility(View.VISIBLE);
                loadingViewHolder.noDataImage.setVisibility(View.VISIBLE);
            }
            Log.i("NewsVideosAdapter", "postDelayed");
        }, 25000);
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so that the placeholder can show. For example, 0
        // items gives 1 row and 5 items gives 5 rows.
        if (headerAwareDataList.isEmpty()) {
            return 1;
        }

        return headerAwareDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    class LoadingViewHolder extends BaseViewHolder {
        @BindView(R.id.loading_progress)
        ProgressBar progressBar;
        @BindView(R.id.loading_no_data)
        TextView noData;
        @BindView(R.id.loading_no_data_image)
        ImageView noDataImage;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        int getType() {
            return LoadingViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For an empty list the position is ignored and the single row is the placeholder.
        // Otherwise an item type of 0 means a match, and any other value means a header.
        if (headerAwareDataList.isEmpty()) return VIEW_TYPE_LOADING;
        BaseMatch item = headerAwareDataList.get(position);
        return item.getType() == 0 ? VIEW_TYPE_MATCH : VIEW_TYPE_HEADER;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

            }
        };
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks back from the item to the nearest header at or above it. For example, with headers
        // at 0 and 4, position 6 checks 6, 5 and 4, then returns 4. If no header is found it stops
        // at 0, which may not be a header.
        int headerPosition = itemPosition;
        while (!isHeader(headerPosition)) {
            headerPosition--;
            if (headerPosition < 0) {
                headerPosition = 0;
                break;
            }
        }
        return headerPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        int headerLayout;
        // A non-header position, such as the fallback 0 from getHeaderPositionForItem, gets the
        // empty layout instead.
        if (isHeader(headerPosition)) {
            headerLayout = R.layout.main_adapter_matches_sticky_header;
        } else {
            headerLayout = R.layout.empty_layout;
        }
        return headerLayout;
    }

    @Override
    public void bindHeaderData(View headerView, int headerPosition) {
        if (isHeader(headerPosition)) {
            // Expects the header layout's root to be a FrameLayout whose first child is the
            // TextView.
            FrameLayout frameLayout = (FrameLayout) headerView;
            TextView textView = (TextView) frameLayout.getChildAt(0);
            // Sets the text only for an item of type 1 with a non-null header. Otherwise the view
            // keeps whatever text it already had.
            if (headerAwareDataList.get(headerPosition).getType() == VIEW_TYPE_HEADER) {
                MatchHeader header = (MatchHeader) headerAwareDataList.get(headerPosition);
                if (header.getHeader() != null) {
                    textView.setText(header.getHeader());
                }
            }
        }
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return getItemViewType(itemPosition) == VIEW_TYPE_HEADER;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        // Only row 0 is refreshed. That row is the placeholder when the list is empty; when there
        // is data, it rebinds the first item instead.
        notifyItemChanged(0);
    }

    class MatchViewHolder extends BaseViewHolder {
        @BindView(R.id.mainAdapterMatch_matchView)
        MatchView matchView;

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        int getType() {
            return MatchViewHolder;
        }
    }
}

/*
 * Binds a list of Item values to horizontal cards of a single view type, each showing a news
 * thumbnail and title. The adapter keeps the caller's list itself, so its size drives
 * getItemCount, and whoever changes it must notify the adapter. Every element must be a News,
 * because onBindViewHolder casts each one.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvaria.footapp.GlideApp;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.utils.ConversionHelper;

import java.util.List;

/**
 * Horizontal row of popular news: picture and title; a tap opens the article.
 */
public class PopularNewsAdapter extends RecyclerView.Adapter<PopularNewsAdapter.PopularNewsViewHolder> {

    private final Context mContext;
    private final List<Item> data;

    public PopularNewsAdapter(Context context, List<Item> data) {
        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public PopularNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the card itself
        // and the parent's layout params apply.
        return new PopularNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PopularNewsViewHolder holder, int position) {
        News news = (News) data.get(position);
        // The thumbnail goes through ConversionHelper to become a load link. RESOURCE caches only
        // the decoded image on disk, and the placeholder stays if loading fails.
        GlideApp.with(mContext)
                .load(ConversionHelper.fetchPopularNewsImageLink(mContext, news.getThumbnail()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .into(holder.picture);
        holder.title.setText(news.getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class PopularNewsViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;

        PopularNewsViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            picture = itemView.findViewById(R.id.popular_news_picture);
            title = itemView.findViewById(R.id.popular_news_title);
        }
    }
}

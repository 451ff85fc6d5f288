/*
 * Shows one table row per ranking entry in a RecyclerView, striping the rows and picking each team
 * logo from packaged drawables or a remote image. onCreateViewHolder inflates the row and the
 * holder binds its views. onBindViewHolder reads the entry at that position from the list given to
 * the constructor. The adapter keeps that list object as given, so the caller changes its contents
 * and notifies the adapter to redraw.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvaria.footapp.GlideApp;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ranking;

import java.util.HashMap;
import java.util.List;

public class RankingAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static HashMap<String, Drawable> drawableHashMap = new HashMap<>();
    private final Context mContext;
    private List<Ranking> rankings;

    public RankingAdapter(List<Ranking> rankings, Context context) {
        this.rankings = rankings;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        return new RankingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ranking_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position) {

        bindContent((RankingViewHolder) holder, position);
    }

    private void bindContent(RankingViewHolder holder, int position) {

        Ranking ranking = rankings.get(position);

        // Even positions take the shaded ranking colour and odd ones white, so rows 0, 2 and 4 are
        // shaded and rows 1 and 3 are white.
        holder.container.setBackgroundColor(position % 2 == 0 ? ContextCompat.getColor(mContext, R.color.colorRankingBackground) : ContextCompat.getColor(mContext, android.R.color.white));
        holder.rank.setText(ranking.getRank() + "");
        holder.draws.setText(ranking.getDrawn());
        holder.losses.setText(ranking.getLost() + "");
        holder.name.setText(ranking.getName());
        holder.played.setText(ranking.getMatches() + "");
        holder.wins.setText(ranking.getWon() + "");
        holder.sc.setText(ranking.getSc());
        holder.points.setText(ranking.getPoints() + "");
        // A recycled holder still shows the previous team's logo, so it is cleared before a new
        // one is chosen.
        holder.teamLogo.setImageDrawable(null);
        holder.teamLogo.setImageBitmap(null);
        String teamImage = ranking.getImage();
        // The image name becomes a drawable resource name: for example team-a.png turns into
        // team_a, and any dots left after that are dropped.
        teamImage = teamImage.replace("-", "_").replace(".png", "");
        teamImage = teamImage.replace(".", "");
        // getIdentifier returns 0 when no drawable of that name is packaged, so a positive resID
        // means a local logo exists.
        int resID = mContext.getResources().getIdentifier(teamImage, "drawable", mContext.getPackageName());
        // A packaged logo wins over the remote image. With neither, the not-found drawable is
        // shown, and Glide loads the remote image only when no packaged logo exists and a remote
        // image is set.
        if (resID > 0 || ranking.getRankingImage() == null) {

            if (resID > 0) {
                try {
                    // Clearing the Glide request first keeps a load started for this view's
                    // previous row from replacing the packaged logo when it finishes.
                    GlideApp.with(mContext).clear(holder.teamLogo);
                    holder.teamLogo.setImageResource(resID);
                } catch (Exception e) {
                    // ignore this problem
                }
            } else {
                // A request still pending for this recycled view would overwrite the logo later.
                GlideApp.with(mContext).clear(holder.teamLogo);
                holder.teamLogo.setImageResource(R.drawable.team_logo_not_found);
            }
        } else {
            // The not-found drawable shows while loading and again on failure; RESOURCE caching
            // keeps the decoded, transformed image on disk for later rows.
            GlideApp.with(mContext).load(ranking.getRankingImage())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.team_logo_not_found)
                    .error(R.drawable.team_logo_not_found)
                    .centerInside()
                    .into(holder.teamLogo);
        }
    }

    @Override
    public int getItemCount() {
        return rankings.size();
    }

    class RankingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ranking_adapter_rank)
        TextView rank;
        @BindView(R.id.ranking_adapter_draws)
        TextView draws;
        @BindView(R.id.ranking_adapter_goals_sc)
        TextView sc;
        @BindView(R.id.ranking_adapter_loss)
        TextView losses;
        @BindView(R.id.ranking_adapter_name)
        TextView name;
        @BindView(R.id.ranking_adapter_played)
        TextView played;
        @BindView(R.id.ranking_adapter_points)
        TextView points;
        @BindView(R.id.ranking_adapter_team_logo)
        ImageView teamLogo;
        @BindView(R.id.ranking_adapter_wins)
        TextView wins;
        @BindView(R.id.ranking_container)
        ConstraintLayout container;

        public RankingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

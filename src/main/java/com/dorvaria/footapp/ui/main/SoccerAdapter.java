/*
 * Shows a league table in a RecyclerView, one row per Soccer entry with rank, team name, goals and
 * a team logo, on alternating backgrounds. The adapter holds the list by reference, so the owner
 * can change that list in place and then notify the adapter, which is what SoccerFragment does.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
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

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Soccer;

import java.util.List;

public class SoccerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Same list object the caller passed in; the row count and each bind read it live, so changes
     * show only after a notify call.
     */
    private List<Soccer> soccers;

    public SoccerAdapter(List<Soccer> data, Context mContext) {
        this.soccers = data;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoccerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.soccer_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindContent((SoccerViewHolder) holder, position);
    }

    private void bindContent(final SoccerViewHolder holder, final int position) {
        Soccer soccer = soccers.get(position);
        // Even positions get the ranking background and odd ones get white: position 0 is shaded,
        // 1 is white, 2 is shaded.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRankingBackground));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
        }
        // Concatenating with an empty string turns the numeric rank into text; goals are handled
        // the same way below.
        holder.rank.setText(soccer.getRank() + "");
        holder.name.setText(soccer.getName());
        holder.played.setText(soccer.getGoals() + "");
        // Clears any logo left over from a recycled row, so a team with no matching drawable shows
        // no logo rather than another team's.
        holder.teamLogo.setImageDrawable(null);
        holder.teamLogo.setImageBitmap(null);
        int resId;
        // Team logos are drawables named after the lower-cased team, with spaces and dashes as underscores
        if ((resId = mContext.getResources().getIdentifier((soccer.getTeam().toLowerCase()+".png").replace(" ", "_").replace("-", "_").replace(".png", ""), "drawable", mContext.getPackageName())) > 0) {
            try {
                holder.teamLogo.setImageResource(resId);
            } catch (Exception e){}
        }
    }

    @Override
    public int getItemCount() {
        return soccers.size();
    }

    /**
     * Row holder; ButterKnife.bind in the constructor fills its fields through the binding class
     * for this holder.
     */
    class SoccerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.soccer_container)
        ConstraintLayout container;

        @BindView(R.id.soccer_adapter_rank)
        TextView rank;

        @BindView(R.id.soccer_adapter_team_logo)
        ImageView teamLogo;

        @BindView(R.id.soccer_adapter_name)
        TextView name;

        @BindView(R.id.soccer_adapter_goals)
        TextView played;

        public SoccerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

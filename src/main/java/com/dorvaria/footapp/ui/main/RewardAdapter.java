/*
 * Lists rewards by year with a first and a second team, each shown with an 18 dp logo to the left
 * of its name. bindContent reads the reward at the position, stripes the row and sets the texts.
 * It then resolves each team's logo name to a packaged drawable, falling back to the not-found
 * drawable. The reward list is kept as given, so the caller updates it and notifies the adapter.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Reward;
import com.dorvaria.footapp.utils.ConversionHelper;

import java.util.List;

public class RewardAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<Reward> rewards;

    public RewardAdapter(List<Reward> rewards, Context context) {
        this.rewards = rewards;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        return new RewardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reward_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position) {

        bindContent((RewardViewHolder) holder, position);
    }

    private void bindContent(RewardViewHolder holder, int position) {

        Reward reward = rewards.get(position);

        Resources res = mContext.getResources();
        int logoSizeDp = 18;
        // Even positions are shaded and odd ones white, matching the ranking rows.
        holder.container.setBackgroundColor(position % 2 == 0 ? ContextCompat.getColor(mContext, R.color.colorRankingBackground) : ContextCompat.getColor(mContext, android.R.color.white));
        holder.rank.setText(reward.getYear() + "");
        holder.firstTeam.setText(reward.getFirst());
        // A reward with no second team shows a dash in its place.
        holder.secondTeam.setText(reward.getSecond() == null ? " - " : reward.getSecond());
        // Recycled holders may still carry the previous row's logos, so both are cleared before
        // new ones are set.
        holder.firstTeam.setCompoundDrawables(null, null, null, null);
        holder.secondTeam.setCompoundDrawables(null, null, null, null);

        // The logo name is lowercased, spaces and dashes become underscores, and then .png is
        // removed, so Team A-B turns into team_a_b.
        String imageFirst = (reward.getFirstTeamLogo().toLowerCase() + ".png").replace(" ", "_").replace(("-"), "_").replace(".png", "");
        // getIdentifier returns 0 when no drawable of that name exists, which selects the
        // not-found drawable below.
        int resourceIdFirst = res.getIdentifier(imageFirst, "drawable", mContext.getPackageName());

        // Any exception while loading or sizing a logo leaves the first team without one, since
        // its drawables were cleared above.
        try {
            if (resourceIdFirst > 0) {
                Drawable drawableFirst = ContextCompat.getDrawable(mContext, resourceIdFirst);
                int intrinsicHeight1 = drawableFirst.getMinimumHeight();
                int intrinsicWidth1 = drawableFirst.getMinimumWidth();
                int finalHeightWidth1 = ConversionHelper.dpToPx(logoSizeDp, mContext);
                // setCompoundDrawables draws a drawable only within bounds already set, so each
                // logo is given an 18 dp square here, whatever its own size.
                drawableFirst.setBounds(0, 0, finalHeightWidth1, finalHeightWidth1);
                holder.firstTeam.setCompoundDrawables(drawableFirst, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.team_logo_not_found);
                int finalHeightWidth1 = ConversionHelper.dpToPx(logoSizeDp, mContext);
                drawable.setBounds(0, 0, finalHeightWidth1, finalHeightWidth1);
                holder.firstTeam.setCompoundDrawables(drawable, null, null, null);
            }
        } catch (Exception ignored) {
        }

        // With no second logo, the not-found drawable is shown and the method returns, skipping
        // the lookup that needs a name.
        if (reward.getSecondTeamLogo() == null) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.team_logo_not_found);
            int finalHeightWidth2 = ConversionHelper.dpToPx(logoSizeDp, mContext);
            drawable.setBounds(0, 0, finalHeightWidth2, finalHeightWidth2);
            holder.secondTeam.setCompoundDrawables(drawable, null, null, null);
            return;
        }

        String imageSecond = (reward.getSecondTeamLogo().toLowerCase() + ".png").replace(" ", "_").replace(("-"), "_");
        // The name follows the same rules as the first team's, except that .png is stripped here,
        // at lookup time.
        int resourceIdSecond = res.getIdentifier(imageSecond.replace(".png", ""), "drawable", mContext.getPackageName());
        try {
            if (resourceIdSecond > 0) {
                Drawable drawableSecond = ContextCompat.getDrawable(mContext, resourceIdSecond);
                int finalHeightWidth1 = ConversionHelper.dpToPx(logoSizeDp, mContext);
                drawableSecond.setBounds(0, 0, finalHeightWidth1, finalHeightWidth1);
                holder.secondTeam.setCompoundDrawables(drawableSecond, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.team_logo_not_found);
                int finalHeightWidth1 = ConversionHelper.dpToPx(logoSizeDp, mContext);
                drawable.setBounds(0, 0, finalHeightWidth1, finalHeightWidth1);
                holder.secondTeam.setCompoundDrawables(drawable, null, null, null);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * Holds the four row views; ButterKnife fills them when the holder is constructed.
     */
    class RewardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.reward_adapter_year)
        TextView rank;
        @BindView(R.id.reward_adapter_first)
        TextView firstTeam;
        @BindView(R.id.reward_adapter_second)
        TextView secondTeam;
        @BindView(R.id.reward_container)
        LinearLayout container;

        public RewardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

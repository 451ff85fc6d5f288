/*
 * Feeds a RecyclerView with lineup rows, one per Player in the list passed to the constructor, or
 * with a single placeholder row when that list is empty. getItemCount, onCreateViewHolder and
 * onBindViewHolder each branch on the list size, so the list's emptiness must stay the same
 * between creating and binding holders for the cast in onBindViewHolder to match. Each bound row
 * gets its name, position, number, fonts and a picture loaded through Glide.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvaria.footapp.GlideApp;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Player;

import java.util.List;
import java.util.Map;

public class LineupRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list object itself is kept, so its size decides both the row count and the row
     * kind.
     */
    private List<Player> dataList;
    private Context mContext;
    private Map<String, Integer> pictureResource;


    public LineupRecyclerAdapter(Context context, List<Player> players) {
        this.mContext = context;
        dataList = players;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The viewType argument is not used; the layout is picked from the list size alone.
        if (dataList.size() == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.events_timeline_no_data, viewGroup, false);

            return new NoDataViewHolder(view);


        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lineup_player_team, viewGroup, false);
            return new PlayerViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // With an empty list the only row is the placeholder, which has nothing to fill in, so
        // binding does nothing.
        if (dataList.size() > 0) {
            final PlayerViewHolder holder = (PlayerViewHolder) viewHolder;
            Player player = dataList.get(i);

            holder.playerName.setText(player.getPlayer_name());
            holder.position.setText("Pos: " + player.getPosition());
            // Example: a number of 7 shows as "Num: 7".
            holder.playerNumber.setText("Num: " + String.valueOf(player.getNumber()));

            // Both typefaces are created from the app assets on every bind.
            Typeface boldText = Typeface.createFromAsset(mContext.getAssets(), "font/OpenSans-Bold.ttf");
            Typeface normalText = Typeface.createFromAsset(mContext.getAssets(), "font/OpenSans-Light.ttf");

            holder.playerName.setTypeface(boldText);
            holder.position.setTypeface(normalText);
            holder.playerNumber.setTypeface(normalText);


            // The default player drawable shows while loading and if the load fails; RESOURCE
            // caches the decoded, transformed image on disk rather than the source data.
            GlideApp.with(mContext).load(player.getImage())
                    .placeholder(R.drawable.player).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.player)
                    .centerInside()
                    .into(holder.playerImage);


        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder row appears: 0 players gives 1,
        // 11 players gives 11.
        if (dataList.size() == 0) {
            return 1;
        }
        return dataList.size();
    }

    /**
     * The fields are not private so that ButterKnife.bind can assign them from outside the holder.
     */
    class PlayerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lineup_team_position)
        TextView position;

        @BindView(R.id.lineup_team_name)
        TextView playerName;

        @BindView(R.id.lineup_team_number)
        TextView playerNumber;

        @BindView(R.id.lineup_player_image)
        ImageView playerImage;


        public PlayerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Wraps the no-data layout; it has no fields to fill.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

}

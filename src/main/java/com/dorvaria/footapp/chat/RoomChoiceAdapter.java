/*
 * Lists teams in a RecyclerView, one row per team, showing the team's name and a logo looked up as
 * a drawable resource from the team's logo file name. Tapping a row opens ChatActivity with that
 * Team in the "team" extra. The adapter reads the caller's list directly and keeps the context
 * only to start that activity.
 */
package com.dorvaria.footapp.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Team;

import java.util.List;

public class RoomChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and indexed by adapter position both when binding and when
     * handling clicks.
     */
    private List<Team> teams;

    private Context mContext;

    public RoomChoiceAdapter(List<Team> teams, Context context){
        this.teams = teams;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RoomCellViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_room_choice, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RoomCellViewHolder holder = (RoomCellViewHolder) viewHolder;
        Team team = teams.get(i);
        Resources resources = viewHolder.itemView.getContext().
                getResources();
        // Turns a file name into a resource name. For example, "a-b.png" becomes "a_b": dashes are
        // swapped for underscores and the ".png" suffix is dropped.
        String resName = team.getLogo().replace("-", "_");
        resName = resName.replace(".png", "");
        // Returns 0 when no drawable has that name: such a team shows the not-found logo, as in
        // the team list, so a reused row never keeps the previous team's logo.
        int resId = resources.getIdentifier(resName, "drawable", viewHolder.itemView.getContext().getPackageName());
        Log.d("resource", resName);
        Drawable logo = resources.getDrawable(resId != 0 ? resId : R.drawable.team_logo_not_found);
        holder.teamName.setText(team.getName());
        if (logo != null) {
            holder.teamLogo.setImageDrawable(logo);
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * Row holder whose click listener sits on the container view, so taps on that view open the
     * chat for the row's team.
     */
    private class RoomCellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView teamLogo;

        private TextView teamName;

        private ViewGroup container;

        public RoomCellViewHolder(View cell) {
            super(cell);
            container = cell.findViewById(R.id.container);
            teamName = cell.findViewById(R.id.team_name);
            teamLogo =  cell.findViewById(R.id.team_logo);
            container.setOnClickListener(this);
        }

        boolean isHmsAvailable(Context mContext) {
            if (null != mContext) {
                HuaweiApiAvailability.getInstance()
                        .isHuaweiMobileServicesAvailable(mContext);
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's position as currently drawn, so the team sent
            // matches the row the user tapped.
            mContext.startActivity(new Intent(mContext,
                    ChatActivity.class).putExtra("team", teams.get(getLayoutPosition())));
        }
    }
}

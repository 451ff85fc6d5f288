/*
 * Lists a match's channels. Each row shows the channel name, its logo loaded with Glide, and a
 * free label. Tapping a row opens a SatelliteFragment dialog for that channel. The constructor's
 * Context is also used to reach the fragment manager, so it must be a FragmentActivity.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Channel;

import java.util.List;

public class ChannelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Held by reference; the row count and every bind read it directly.
     */
    private List<Channel> dataList;

    public ChannelRecyclerAdapter(Context context, List<Channel> dataList) {
        this.dataList = dataList;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder's type is chosen here from the list size at the time it is created, since no
        // view type is given per row.
        if(dataList.size()==0){
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.events_timeline_no_data, parent, false));
        }
        return new SatelliteViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_frequency_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips the placeholder holder, which has nothing to fill.
        if (dataList.size() > 0) {
            SatelliteViewHolder channelViewHolder = (SatelliteViewHolder) holder;
            Channel channel = dataList.get(position);
            channelViewHolder.channelName.setText(channel.getName());
            // Without a logo URL, the row's earlier request and image are cleared.
            if(channel.getLogo()!=null){
                Glide.with(holder.itemView.getContext())
                        .load(channel.getLogo())
                        .into(channelViewHolder.channelLogo);
            } else {
                Glide.with(holder.itemView.getContext()).clear(channelViewHolder.channelLogo);
            }
            // A channel is free if any of its frequencies is unencrypted
            boolean isFree = false;
            // Stops at the first unencrypted frequency: encryption values 1, 0, 1 stop at index 1
            // and show the label. An empty frequency list leaves the label hidden.
            for(int i = 0; i<channel.getFrequencies().size(); i++) {
                if(channel.getFrequencies().get(i).getEncryption()==0) {
                    isFree = true;
                    break;
                }
            }
            // Visibility is set in both branches because holders are reused, so one channel's
            // state must not carry over to the next.
            if(isFree) {
                channelViewHolder.free.setVisibility(View.VISIBLE);
            }
            else{
                channelViewHolder.free.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size in both cases, so an empty list shows no rows.
        return dataList.size() == 0?0:dataList.size();
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class SatelliteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.channel_status)
        TextView free;

        @BindView(R.id.logo)
        ImageView channelLogo;

        @BindView(R.id.channel_name)
        TextView channelName;

        @BindView(R.id.channel_frequency_container)
        LinearLayout channelContainer;

        public SatelliteViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's position in the current layout, which picks the
            // tapped channel from the list.
            Channel channel = dataList.get(getLayoutPosition());
            // The cast needs the adapter's context to be a FragmentActivity; the dialog is shown
            // with an empty tag.
            SatelliteFragment.newInstance(channel).show(((FragmentActivity) ChannelRecyclerAdapter.this.context).getSupportFragmentManager(), "");
        }
    }
}

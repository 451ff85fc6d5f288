/*
 * Turns a list of match events into timeline rows: a start row, one row per event laid out on the
 * home or away side, and an end row that shows either the live minute or a match-ended label. The
 * row at position p, for p from 1 to n, reads event p − 1, so item count, view type and binding
 * all depend on this offset by one. setMatchStatus sets isLive, which changes both the count and
 * the types.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Event;
import com.dorvaria.footapp.utils.AnimatorsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimelineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int                 VIEW_TYPE_EMPTY                 = -1;
    public static final int                 VIEW_TYPE_START                 = 0;
    public static final int                 VIEW_TYPE_CONTENT_HOME          = 1;
    public static final int                 VIEW_TYPE_CONTENT_AWAY          = 2;
    public static final int                 VIEW_TYPE_END                   = 3;

    public static final String              KEY_EVENT_SIDE_AWAY             = "a";
    public static final String              KEY_EVENT_SIDE_HOME             = "h";

    /**
     * Maps an event type string to the drawable shown in its row; several goal kinds share one
     * icon.
     */
    private Map<String, Integer>            pictureResource;
    private Context                         mContext;
    private List<Event>                     dataList;
    private final String                    homeId;

    /**
     * Used by bindFooter; the default is not a live status, so isLive stays false until
     * setMatchStatus is called.
     */
    private String                          matchStatus = "not_defined";
    private boolean                         isLive = false;
    private String                          matchTime = "00";

    public TimelineRecyclerAdapter(Context mContext, List<Event> data, String homeId) {
        this.mContext = mContext;
        this.dataList = data;
        this.homeId = homeId;

        generateResourcesMap();
    }

    private void generateResourcesMap() {
        pictureResource = new HashMap<>();
        pictureResource.put("goal", R.drawable.ic_timeline_goal);
        pictureResource.put("penalty", R.drawable.ic_timeline_goal);
        pictureResource.put("pen_shootout_goal", R.drawable.ic_timeline_goal);
        pictureResource.put("pen_shootout_miss", R.drawable.missed_penalty);
        pictureResource.put("own-goal", R.drawable.ic_timeline_goal);
        pictureResource.put("yellowcard", R.drawable.ic_timeline_yellow_card);
        pictureResource.put("redcard", R.drawable.ic_timeline_red_card);
        pictureResource.put("yellowred", R.drawable.ic_timeline_yello_red);
        pictureResource.put("substitution", R.drawable.inout_icon);
        pictureResource.put("missed_penalty", R.drawable.missed_penalty);
    }

    /**
     * Any view type other than the four cases, in practice VIEW_TYPE_EMPTY, falls through to the
     * no-data row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_START:
                View viewStart = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.match_details_timeline_content_start, parent, false);
                return new StartViewHolder(viewStart);

            case VIEW_TYPE_CONTENT_HOME:
            case VIEW_TYPE_CONTENT_AWAY:
                View viewMain = LayoutInflater.from(parent.getContext())
                        .inflate((viewType == VIEW_TYPE_CONTENT_HOME) ?
                                        R.layout.match_details_timeline_content_data_home :
                                        R.layout.match_details_timeline_content_data_away
                                 , parent, false);
                return new ContentViewHolder(viewMain);

            case VIEW_TYPE_END:
                View viewEnd = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.match_details_timeline_content_end, parent, false);
                return new FooterViewHolder(viewEnd);
        }
        View viewNoData = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.events_timeline_no_data, parent, false);
        return new NoDataViewHolder(viewNoData);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Start and no-data rows have nothing to bind, so only content and footer holders are
        // handled.
        if(holder instanceof ContentViewHolder)
            bindContent((ContentViewHolder) holder, position);

        if(holder instanceof FooterViewHolder)
            bindFooter((FooterViewHolder) holder);
    }

    private void bindContent(ContentViewHolder holder, int position) {
        try {
            // Position 0 is the start row, so position 1 shows the first event.
            final Event event = dataList.get(position - 1);
            holder.time.setText(event.getMinute() + "'");

            // Normalising a null type to an empty string lets the equals checks below run, and the
            // empty key finds no icon.
            if (event.getType() == null) event.setType("");

            // An unknown type keeps whatever image the recycled row showed before.
            if (pictureResource.get(event.getType()) != null)
                holder.actionPicture.setImageDrawable(mContext.getResources()
                        .getDrawable(pictureResource.get(event.getType())));

            holder.goalHighlight.setVisibility((event.getType().equals("goal") ||
                                            event.getType().equals("penalty") ||
                                            event.getType().equals("own-goal") ||
                                            event.getType().equals("pen_shootout_goal"))
                            ? View.VISIBLE : View.GONE);

            // A substitution shows the related player and then the player on two lines; a shootout
            // kick appends its result in brackets when one is present.
            if (event.getType().equals("substitution"))
                holder.playerName.setText(event.getRelated_player_name() + " " + "\n" + " " + event.getPlayer_name());

            else if (event.getType().equals("pen_shootout_goal") || event.getType().equals("pen_shootout_miss"))
                if(event.getResult() != null)
                    holder.playerName.setText(event.getPlayer_name() + " (" + event.getResult() + ")");
                else holder.playerName.setText(event.getPlayer_name());
            else
                holder.playerName.setText(event.getPlayer_name());
        } catch (Exception ignore) {
            // a row that fails to bind is left as it is
        }
    }

    private void bindFooter(FooterViewHolder holder) {

        // Holders are recycled, so each branch resets the activation, text size and text that the
        // other branch sets.
        if (isLive) {
            // During a live match the container is activated except at half time, when the minute
            // still blinks but the container is not active.
            holder.container.setActivated(!matchStatus.equals("HALF TIME BREAK"));
            holder.footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.footerText.setText(matchTime + "'");
            AnimatorsUtils.animateView(mContext, holder.footerText, R.anim.blink);

        } else {
            holder.container.setActivated(false);
            // Stops a blink animation that may be left over from an earlier live bind of the same
            // holder.
            holder.footerText.clearAnimation();
            holder.footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.footerText.setText(R.string.timeline_match_ended);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Must agree with getItemCount: no events and not live gives a single no-data row.
        if(dataList.isEmpty() && !isLive) return VIEW_TYPE_EMPTY;

        if (position == 0) return VIEW_TYPE_START; // reference to start view type

        // With 3 events the footer is at position 4; with no events in a live match it is at
        // position 1, right after the start row.
        if (position == dataList.size() + 1) return VIEW_TYPE_END; // reference to footer

        // The team id is turned into a string so that it can be compared with homeId; events with
        // any other team id are placed on the away side.
        boolean isHomeSide = String.valueOf(dataList.get(position - 1).getTeam_id()).equals(homeId);

        return isHomeSide ? VIEW_TYPE_CONTENT_HOME : VIEW_TYPE_CONTENT_AWAY;
    }

    @Override
    public int getItemCount() {

        // Counts: no events and not live gives 1, no events but live gives 2 (start and end),
        // otherwise 3 events give 5.
        if(dataList.isEmpty() && !isLive)
            return 1;

        if(dataList.isEmpty())
            return 2;

        return dataList.size() + 2;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
        // matchStatus must not be null, since equals is called on it; only these three statuses
        // count as live.
        isLive = (matchStatus.equals("IN PLAY") || matchStatus.equals("HALF TIME BREAK") || matchStatus.equals("ADDED TIME"));
    }

    /**
     * Shown only by the live footer, followed by an apostrophe, for example "67" becomes 67'.
     */
    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    /**
     * Holds the static start row; its layout needs no data.
     */
    class StartViewHolder extends RecyclerView.ViewHolder {

        public StartViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the end row, whose fields bindFooter rewrites for live or ended matches.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.timelineFooter_footer_text)
        TextView footerText;
        @BindView(R.id.footer_container)
        ImageView container;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one event row; the same fields are used for both the home and the away layout.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.matchDetails_timelineTime)
        TextView time;
        @BindView(R.id.matchDetails_timelinePlayerName)
        TextView playerName;
        @BindView(R.id.matchDetails_timelineActionImage)
        ImageView actionPicture;
        @BindView(R.id.matchDetails_timeLineGoalHighlight)
        View goalHighlight;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the single row shown when there are no events and the match is not live.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows one channel's satellite frequencies in a dialog without a title bar. newInstance stores
 * the channel in the arguments, and onCreateView reads it back to fill the name and add one row
 * per frequency.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Channel;
import com.dorvaria.footapp.model.Frequency;
import com.dorvaria.footapp.ui.view.ChannelItemView;

/**
 * Dialog listing a channel's satellite frequencies, one ChannelItemView row each.
 */
public class SatelliteFragment extends DialogFragment {

    /**
     * Passing the channel through arguments rather than a field lets the system rebuild the dialog
     * with the same channel after recreation.
     */
    public static SatelliteFragment newInstance(Channel channel) {
        Bundle args = new Bundle();
        args.putSerializable(Channel.class.getName(), channel);
        SatelliteFragment fragment = new SatelliteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel name is shown in the layout, so the window needs no title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.satellite_dialog, container, false);
        // The arguments are present only when the dialog was made through newInstance.
        Channel channel = (Channel) getArguments().getSerializable(Channel.class.getName());
        ((TextView) view.findViewById(R.id.md_channel_name)).setText(channel.getName());
        LinearLayout frequencies = view.findViewById(R.id.md_frequencies);
        // Rows are added in the list's order; an empty list leaves only the channel name.
        for (Frequency frequency : channel.getFrequencies()) {
            ChannelItemView row = new ChannelItemView(getContext());
            row.updateData(frequency);
            frequencies.addView(row);
        }
        return view;
    }
}

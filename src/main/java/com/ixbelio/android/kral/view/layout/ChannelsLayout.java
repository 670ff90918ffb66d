/*
 * A titled, horizontally scrolling row of channels of one kind: favourites, radio or TV. Item taps
 * go from each ChannelListItemLayout through itemListener to dispatchItemClick. dispatchItemClick
 * converts the UniversalData to a Radio or a TV and passes it to the Listener set with
 * setListener. setName chooses the header text and icon, and fillContent replaces the items and
 * decides whether the no-favourites message shows.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.model.entity.UniversalData;
import com.ixbelio.android.kral.view.adapter.ChannelsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelsLayout extends RelativeLayout {

    @BindView(R.id.rvChannels) RecyclerView rvChannels;
    @BindView(R.id.ivMediaIcon) ImageView ivMediaIcon;
    @BindView(R.id.tvMediaTypeName) TextView tvMediaTypeName;
    @BindView(R.id.tvNoFavorites) TextView tvNoFavorites;
    private ChannelsListAdapter adapter;
    /**
     * The adapter keeps this list instance, so fillContent edits it in place.
     */
    private List<UniversalData> items;
    /**
     * Kept for loading the header strings in setName.
     */
    private Context context;
    private Listener listener;

    private ChannelListItemLayout.Listener itemListener = new ChannelListItemLayout.Listener() {
        @Override
        public void onStreamClick(final UniversalData data) {
            dispatchItemClick(data);
        }
    };

    private void dispatchItemClick(final UniversalData data) {
        // Radio entries become a Radio for onRadioClick, and all others become a TV for onTvClick.
        // setListener must have been called before the first tap.
        if (data.isRadio()) {
            final Radio radio = data.toRadio();
            listener.onRadioClick(radio);
        } else {
            final TV tv = data.toTV();
            listener.onTvClick(tv);
        }
    }

    public ChannelsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_channels, this);
        ButterKnife.bind(this);

        this.context = context;
        items = new ArrayList<>();
        adapter = new ChannelsListAdapter(context, items, itemListener);
        // HORIZONTAL lays the channels out side by side in one scrolling row.
        rvChannels.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvChannels.setAdapter(adapter);
    }

    public void fillContent(final List<UniversalData> channels, final ChannelType channelType) {
        items.clear();
        items.addAll(channels);
        adapter.notifyDataSetChanged();

        // Only the favourites row shows the no-favourites message when empty. An empty radio or TV
        // row keeps the list visible with no items.
        if (items.isEmpty() && ChannelType.FAVORITES == channelType) {
            rvChannels.setVisibility(GONE);
            tvNoFavorites.setVisibility(VISIBLE);
        } else {
            rvChannels.setVisibility(VISIBLE);
            tvNoFavorites.setVisibility(GONE);
        }
    }

    public void setName(final ChannelType type) {
        // Each of the three types sets both the header string and its icon, and a null type
        // changes neither.
        if (ChannelType.FAVORITES == type) {
            tvMediaTypeName.setText(context.getString(R.string.streams_layout_favorites_header));
            ivMediaIcon.setImageResource(R.drawable.ic_favorites_active);
        } else if (ChannelType.RADIO == type) {
            tvMediaTypeName.setText(context.getString(R.string.streams_layout_radio_header));
            ivMediaIcon.setImageResource(R.drawable.ic_radio_active);
        } else if (ChannelType.TV == type) {
            tvMediaTypeName.setText(context.getString(R.string.streams_layout_tv_header));
            ivMediaIcon.setImageResource(R.drawable.ic_tv_active);
        }
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public enum ChannelType {
        FAVORITES,
        RADIO,
        TV
    }

    public interface Listener {
        void onRadioClick(final Radio radio);
        void onTvClick(final TV tv);
    }
}

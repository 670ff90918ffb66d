/*
 * One tappable channel entry that shows a radio's name or a TV channel's name, and hands the bound
 * UniversalData back to the listener when tapped.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.UniversalData;

public class ChannelListItemLayout extends RelativeLayout {

    @BindView(R.id.tvChannelName) TextView tvChannelName;
    @BindView(R.id.llRoot) LinearLayout llRoot;

    private UniversalData data;
    private Listener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only taps on llRoot count. data is whatever the last fillContent stored, so
            // fillContent must run before a tap.
            if (llRoot == view) {
                listener.onStreamClick(data);
            }
        }
    };

    public ChannelListItemLayout(final Context context, @NonNull Listener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_channel_list_item, this);
        ButterKnife.bind(this);

        // The listener is required because the click handler calls it without a null check.
        this.listener = listener;
        llRoot.setOnClickListener(clickListener);
    }

    public void fillContent(final UniversalData data) {
        this.data = data;
        // Radios show getName and every other entry shows getChannelName, in the same text view.
        if (data.isRadio()) {
            tvChannelName.setText(data.getName());
        } else {
            tvChannelName.setText(data.getChannelName());
        }

    }

    public interface Listener {
        void onStreamClick(UniversalData data);
    }
}

/*
 * Shows one schedule row with a start time, title, play icon and divider, colouring it from two
 * flags passed by the caller, and reports taps on the row to a Callback. fillContent must run
 * before a tap is handled, because onClick reads the stored Broadcast. setCallback and
 * setDividerVisible can be called in any order.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Broadcast;

public class BroadcastListItemLayout extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.tvTime) TextView tvTime;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.vDivider) View vDivider;
    @BindView(R.id.ivPlayIcon) ImageView ivPlayIcon;
    @BindView(R.id.flRoot) FrameLayout flRoot;

    private Callback callback;
    private Context context;
    private Broadcast broadcast;

    public BroadcastListItemLayout(Context context) {
        super(context);
        // The layout has to be inflated into this view before ButterKnife.bind, because bind looks
        // the annotated fields up among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_broadcast_list_item, this);
        ButterKnife.bind(this);
        this.context = context;
        flRoot.setOnClickListener(this);
    }

    public void fillContent(Broadcast broadcast, boolean isBroadcastSelected, boolean isRadioPlaying) {
        this.broadcast = broadcast;
        tvTime.setText(broadcast.getTime());
        tvTitle.setText(broadcast.getTitle());
        // There are three looks. Selected and playing shows the play icon with primary text.
        // Selected but paused hides the icon and greys both texts to secondary. Unselected hides
        // the icon, with an accent time and a primary title.
        if (isBroadcastSelected) {
            if (isRadioPlaying) {
                ivPlayIcon.setVisibility(VISIBLE);
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
            } else {
                ivPlayIcon.setVisibility(GONE);
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
            }
        } else {
            ivPlayIcon.setVisibility(GONE);
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.accent));
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no callback is set or when the broadcast reports that it is not
        // clickable.
        if (callback != null && broadcast.isClickable()) {
            callback.onBroadcastClick(broadcast);
        }
    }

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    public void setDividerVisible(boolean isVisible) {
        vDivider.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public interface Callback {
        void onBroadcastClick(Broadcast broadcast);
    }
}

/*
 * Builds one video item for a horizontal list. It inflates its own layout, binds the child views,
 * and sends a tap on the root frame to the listener given at construction. fillContent must run
 * before a tap is useful, because the click handler passes on whatever video was stored last,
 * which is null until then.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

import java.util.List;

public class HorizontalVideoListItemLayout extends RelativeLayout {

    private Listener listener;

    private Video video;

    /**
     * One handler for the root frame. The identity check means it reacts only to that frame, even
     * if it is attached elsewhere.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (flRoot == v) {
                listener.onVideoClick(video);
            }
        }

    };

    @BindView(R.id.flRoot)
    FrameLayout flRoot;

    @BindView(R.id.ivThumb)
    NetworkImageView ivThumb;

    @BindView(R.id.tvLabel)
    TextView tvLabel;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public HorizontalVideoListItemLayout(@NonNull Context context, @NonNull Listener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_video_list_item, this);
        // Binding must follow inflation, because the view lookups search the children that inflate
        // has just added.
        ButterKnife.bind(this);

        this.listener = listener;

        flRoot.setOnClickListener(clickListener);
    }

    public void fillContent(Video video) {
        // Stored for the click handler, so a tap always reports the most recently filled video.
        this.video = video;

        final List<String> thumbs = video.getThumbs();
        // Image source order: a non-empty program image is joined to a fixed base address; failing
        // that, the first thumb is used; failing that, an empty URL replaces whatever URL was set
        // before.
        if (!TextUtils.isEmpty(video.getProgramImage())) {
            ivThumb.setImageUrl("https://cdn1.media-host.example/media/content/" + video.getProgramImage());
        }
        else if (thumbs != null && !thumbs.isEmpty()) {
            ivThumb.setImageUrl(thumbs.get(0));
        }
        else {
            ivThumb.setImageUrl("");
        }

        // An empty title or label is hidden with GONE, so it takes no space and text from an
        // earlier fill does not stay visible.
        if (!TextUtils.isEmpty(video.getTitle())) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(video.getTitle());
        }
        else {
            tvTitle.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(video.getLabel())) {
            tvLabel.setVisibility(VISIBLE);
            tvLabel.setText(video.getLabel());
        }
        else {
            tvLabel.setVisibility(GONE);
        }
    }

    public interface Listener {

        void onVideoClick(Video video);

    }

}

/*
 * Shows a titled, horizontally scrolling strip of up to ten videos from a Widget, with a see-all
 * button. fillContent stores the widget and refills the list that backs the adapter. Item taps go
 * from each item layout through itemListener to the outer listener, together with the stored
 * widget. See-all opens the video list screen for that widget. The hosting context must be a
 * BaseActivity, since the constructor casts it.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.activity.VideoListActivity;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.entity.Widget;
import com.ixbelio.android.kral.view.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HorizontalVideoListLayout extends FrameLayout {

    private BaseActivity activity;

    private List<Video> videos;

    private Listener listener;

    private VideoListAdapter adapter;

    private Widget widget;

    private View.OnClickListener seeAllClickListener = (View v) -> onSeeAllClick(v);

    /**
     * Attaches the current widget to item taps. With a null outer listener, taps do nothing.
     */
    private HorizontalVideoListItemLayout.Listener itemListener = new HorizontalVideoListItemLayout.Listener() {

        @Override
        public void onVideoClick(Video video) {
            if (null != listener) {
                listener.onVideoClick(video, widget);
            }
        }

    };

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.btnSeeAll)
    Button btnSeeAll;

    @BindView(R.id.rvVideos)
    RecyclerView rvVideos;

    public HorizontalVideoListLayout(@NonNull Context context, Listener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_video_list, this);
        ButterKnife.bind(this);

        // Throws ClassCastException if the context is not a BaseActivity. The activity is kept to
        // start the see-all screen.
        activity = ((BaseActivity) context);
        // This list object is handed to the adapter once and is later refilled in place, never
        // reassigned.
        videos = new ArrayList<>();
        adapter = new VideoListAdapter(context, videos, itemListener);
        this.listener = listener;

        btnSeeAll.setOnClickListener(seeAllClickListener);

        tvTitle.setSelected(true);

        rvVideos.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvVideos.setAdapter(adapter);
    }

    public void fillContent(Widget widget) {
        this.widget = widget;

        tvTitle.setText(widget.getTitle());

        // Clearing first stops items from a previous widget being kept alongside the new ones.
        videos.clear();
        int itemCount = widget.getData().getVideos().size();

        // Caps the strip at ten. With 15 videos, itemCount becomes 10 and subList(0, 10) is added.
        // With 3 it stays 3. With none, subList(0, 0) adds nothing.
        if (itemCount >= 10) {
            itemCount = 10;
        }

        videos.addAll(widget.getData().getVideos().subList(0, itemCount));
        adapter.notifyDataSetChanged();

    }

    private void onSeeAllClick(View view) {
        if (btnSeeAll == view) {
            // Passes null as the second argument, plus the stored widget, which is still null if
            // fillContent has not run yet.
            VideoListActivity.start(activity, null, widget);
        }
    }

    public interface Listener {

        void onVideoClick(Video video, Widget widget);

    }

}

/*
 * Runs a keyword video search and shows the results in a two-column grid with endless paging.
 * setKeyword waits for 500 ms without further calls before requesting page 1, and cancels any
 * search already in flight. Scrolling near the end asks for the next page through the same
 * requestVideos path. Page 1 responses replace the list, later pages append to it, and an
 * empty-state text takes the grid's place when nothing is listed.
 */
package com.ixbelio.android.kral.controller.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.activity.ProgramDetailActivity;
import com.ixbelio.android.kral.controller.base.BaseFragment;
import com.ixbelio.android.kral.model.entity.Video;
import com.ixbelio.android.kral.model.request.GetSearchedVideosRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetSearchedVideosResponse;
import com.ixbelio.android.kral.view.adapter.VideoListAdapter;
import com.ixbelio.android.kral.view.layout.HorizontalVideoListItemLayout;
import com.ixbelio.android.kral.view.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoFragment extends BaseFragment {

    @BindView(R.id.rvVideos)
    RecyclerView rvVideos;
    @BindView(R.id.tvEmptyList)
    TextView tvEmptyList;

    private List<Video> videos;
    private VideoListAdapter adapter;
    private GridLayoutManager layoutManager;

    // Delays the search request so that fast typing sends only one request.
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestVideos();
        }
    };

    /**
     * Page sent by the next request; reset to 1 for each keyword and advanced by the scroll
     * listener.
     */
    private int pageNo = 1;
    private String keyword;
    /**
     * Set between onCreated and onDestroyed; before that, setKeyword only stores the keyword, and
     * the first request comes from onLayoutReady.
     */
    private boolean created;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_video;
    }

    @Override
    public void assignObjects() {
        videos = new ArrayList<>();
        adapter = new VideoListAdapter(context, videos, videoListener);
        layoutManager = new GridLayoutManager(context, 2);
    }

    @Override
    public void prepareUI() {
        scrollListener.setLayoutManager(layoutManager);
        rvVideos.setLayoutManager(layoutManager);
        rvVideos.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        rvVideos.addOnScrollListener(scrollListener);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        created = true;
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        created = false;
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        requestVideos();
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean success) {
        if (apiMethod == ApiMethod.GET_SEARCHED_VIDEOS && success) {
            handleSearchResponse(baseResponse);
        }
    }

    public void clearList() {
        // videos is null until assignObjects runs, so an early call does nothing. Clearing blanks
        // the keyword but schedules no request.
        if (videos != null) {
            videos.clear();
            adapter.notifyDataSetChanged();
            keyword = "";
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;

        if (created) {
            // Restarts endless-scroll paging for the new keyword, from its first page.
            scrollListener.resetState();
            pageNo = 1;
            // Drops a pending delayed search and the running call, so only the newest keyword gets
            // a response. Typing three letters less than 500 ms apart leads to a single request.
            searchHandler.removeMessages(0);
            cancelRequest(ApiMethod.GET_SEARCHED_VIDEOS);
            searchHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private void updateEmptyView() {
        if (videos.isEmpty()) {
            tvEmptyList.setVisibility(View.VISIBLE);
            rvVideos.setVisibility(View.GONE);
        } else {
            tvEmptyList.setVisibility(View.GONE);
            rvVideos.setVisibility(View.VISIBLE);
        }
    }

    private void openVideo(Video video) {
        ProgramDetailActivity.startWithSearchVideo(activity, video);
    }

    private void handleSearchResponse(BaseResponse baseResponse) {
        GetSearchedVideosResponse response = (GetSearchedVideosResponse) baseResponse;

        if (response.getVideos() != null) {
            // Page 1 replaces the results; any higher page appends to them.
            if (response.getPagination().getCurrentPage() == 1) {
                videos.clear();
            }
            videos.addAll(response.getVideos());
            adapter.notifyDataSetChanged();
        }

        // Runs even when the response carries no list, and sets visibility from whatever videos
        // currently holds.
        updateEmptyView();
    }

    private void requestVideos() {
        GetSearchedVideosRequest request = new GetSearchedVideosRequest();
        request.setKeyword(keyword);
        request.setPageNo(pageNo);

        sendRequest(request, false);
    }

    private HorizontalVideoListItemLayout.Listener videoListener = new HorizontalVideoListItemLayout.Listener() {
        @Override
        public void onVideoClick(Video video) {
            openVideo(video);
        }
    };

    private EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener() {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // When the listener passes page 1, the request asks for page 2, still with the current
            // keyword.
            pageNo = page + 1;
            requestVideos();
        }
    };

}

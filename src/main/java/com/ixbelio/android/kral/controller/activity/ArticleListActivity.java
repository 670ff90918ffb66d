/*
 * Shows a paginated, endlessly scrolling list of articles and opens the detail screen for a tapped
 * one. assignObjects creates the shared list, adapter and layout manager. prepareUI gives the same
 * layout manager to both the RecyclerView and the scroll listener, and setListeners attaches that
 * listener. The first page is requested when the layout is ready and each later page when the
 * scroll listener asks for more; every successful response appends to the list and refreshes the
 * adapter.
 */
package com.ixbelio.android.kral.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseActivity;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.Article;
import com.ixbelio.android.kral.model.request.GetArticlesRequest;
import com.ixbelio.android.kral.model.response.BaseResponse;
import com.ixbelio.android.kral.model.response.GetArticlesResponse;
import com.ixbelio.android.kral.view.adapter.ArticlesListAdapter;
import com.ixbelio.android.kral.view.layout.ArticlesItemLayout;
import com.ixbelio.android.kral.view.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references of the layout
     */
    @BindView(R.id.rvArticles)
    RecyclerView rvArticles;
    @BindView(R.id.ibBack)
    ImageButton ibBack;

    /**
     * List of articles that will be shown on recyclerView.
     */
    private List<Article> articles;

    /**
     * {@link #articles} are shown on {@link #rvArticles} so it should contain a adapter.
     * See also {@link ArticlesListAdapter}
     */
    private ArticlesListAdapter adapter;

    /**
     * Recycler view layout manager.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Helps to keep the state of recycler view's pagination
     * Initially the current page will be 1.
     * See also {@link #requestArticles()}
     */
    private int currentPage = 1;

    private EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener() {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // Asks for the page after the one the listener reports, e.g. page 1 leads to a request
            // for page 2; the response then replaces currentPage with the server's value.
            currentPage = page + 1;
            requestArticles();
        }
    };
    /**
     * Method reference, so a tap on any row goes straight to openArticle.
     */
    private ArticlesItemLayout.Listener articleClickListener = this::openArticle;

    /**
     * See also {@link GetArticlesRequest}
     */
    private void requestArticles() {
        GetArticlesRequest getArticlesRequest = new GetArticlesRequest();
        getArticlesRequest.setPage(currentPage);
        sendRequest(getArticlesRequest, false);
    }

    private void handleArticlesResponse(BaseResponse baseResponse) {
        GetArticlesResponse response = (GetArticlesResponse) baseResponse;
        // The server's page number overrides the locally computed one, keeping the counter in step
        // with what was actually returned.
        currentPage = response.getPagination().getCurrentPage();
        // Pages are appended and never replaced, so the list grows with each response.
        articles.addAll(response.getArticles());
        adapter.notifyDataSetChanged();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ArticleListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        articles = new ArrayList<>();
        adapter = new ArticlesListAdapter(context, articles, true, articleClickListener);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse baseResponse, boolean success) {
        if (method == ApiMethod.GET_ARTICLES) {
            if (success) {
                handleArticlesResponse(baseResponse);
            } else {
                // A failed page is reported to the scroll listener, and the list is left
                // unchanged.
                scrollListener.onError();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v) {
            finish();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // The first request uses the initial currentPage value of 1.
        requestArticles();
        AdHelper.showFullScreenAd();
    }

    @Override
    public void prepareUI() {
        /*
          Start recycler view loading with a scroll listener.
         */
        scrollListener.setLayoutManager(layoutManager);
        // The scroll listener received this same manager instance on the line above.
        rvArticles.setLayoutManager(layoutManager);
        rvArticles.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        rvArticles.addOnScrollListener(scrollListener);
    }

    private void openArticle(Article article) {
        // Passes the whole Article, so the detail screen skips its own fetch by slug.
        ArticleDetailActivity.start(activity, article);
    }
}

/*
 * Shows a short preview of a widget's articles in a vertical RecyclerView with a see-all button,
 * and forwards both kinds of tap to a Listener that may be null. The adapter is handed the
 * articles list once in the constructor. fillContent refills that same list object in place, never
 * reassigning it, and then notifies the adapter.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.model.entity.Article;
import com.ixbelio.android.kral.model.entity.Widget;
import com.ixbelio.android.kral.view.adapter.ArticlesListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticlesLayout extends FrameLayout {
    private List<Article> articles;
    private ArticlesListAdapter adapter;

    @BindView(R.id.btnSeeAll) Button btnSeeAll;
    @BindView(R.id.rvArticles) RecyclerView rvArticles;

    private Listener listener;

    public ArticlesLayout(@NonNull Context context, Listener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_articles,
                this);
        ButterKnife.bind(this);

        this.articles = new ArrayList<>();
        this.adapter = new ArticlesListAdapter(
                context, this.articles, false, itemListener);
        this.listener = listener;

        btnSeeAll.setOnClickListener(seeAllClickListener);
        rvArticles.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false));
        rvArticles.setAdapter(adapter);
    }

    private void loadArticles(Widget widget) {
        articles.clear();
        List<Article> widgetArticles = widget.getData().getArticles();
        // Keeps at most three articles: five available gives the first three, two gives both, and
        // an empty list gives none.
        articles.addAll(widgetArticles.subList(0, Math.min(3, widgetArticles.size())));
    }

    private void handleSeeAllClick(View view) {
        // The listener may be null because the constructor takes it unchecked; in that case the
        // tap is ignored.
        if (view == btnSeeAll && listener != null) {
            listener.onSeeAllClick();
        }
    }

    private View.OnClickListener seeAllClickListener = this::handleSeeAllClick;

    public void fillContent(Widget widget) {
        articles.clear();
        loadArticles(widget);
        // A full refresh is issued because both the contents and the row count may change.
        adapter.notifyDataSetChanged();
    }

    private ArticlesItemLayout.Listener itemListener =
            new ArticlesItemLayout.Listener() {
        @Override
        public void onArticleClick(Article article) {
            // Row taps are forwarded only when an outer listener exists.
            if (ArticlesLayout.this.listener == null) return;
            ArticlesLayout.this.listener.onArticleClick(article);
        }
    };

    public interface Listener {
        void onSeeAllClick();
        void onArticleClick(Article article);
    }
}

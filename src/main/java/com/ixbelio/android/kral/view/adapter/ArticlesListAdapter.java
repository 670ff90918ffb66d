/*
 * Binds a list of articles to RecyclerView rows, each an ArticlesItemLayout built in code. The ad
 * flag and the listener are fixed at construction and handed to every row layout when it is
 * created, so changing either one needs a new adapter. Binding passes both the article and its
 * position to the row, which decides how the position affects what it shows.
 */
package com.ixbelio.android.kral.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbelio.android.kral.model.entity.Article;
import com.ixbelio.android.kral.view.layout.ArticlesItemLayout;

import java.util.List;

public class ArticlesListAdapter extends RecyclerView.Adapter<ArticlesListAdapter.ArticlesListViewHolder> {

    private Context context;
    private ArticlesItemLayout.Listener listener;
    private List<Article> articles;
    /**
     * Read only in onCreateViewHolder, so the value given to the constructor applies to every row
     * this adapter creates.
     */
    private boolean adEnabled;

    public ArticlesListAdapter(Context context, List<Article> articles,
                               boolean adEnabled,
                               @NonNull ArticlesItemLayout.Listener listener) {
        this.context = context;
        this.articles = articles;
        this.adEnabled = adEnabled;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ArticlesListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArticlesItemLayout layout = new ArticlesItemLayout(context, adEnabled, listener);
        return new ArticlesListViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticlesListViewHolder holder, int position) {

        Article article = articles.get(position);
        // The position goes to the row along with the article, so a recycled row gets the index it
        // is now shown at.
        holder.itemLayout.fillContent(article, position);

    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    static class ArticlesListViewHolder extends RecyclerView.ViewHolder {

        private ArticlesItemLayout itemLayout;

        ArticlesListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because this holder is only built in onCreateViewHolder, from an
            // ArticlesItemLayout.
            itemLayout = (ArticlesItemLayout) itemView;
        }
    }

}

/*
 * Renders one article row with a network thumbnail, a title and an ad container, and reports taps
 * on the root frame to a Listener. The showAd flag is fixed at construction while fillContent is
 * called per position, so one instance may be rebound to different rows.
 */
package com.ixbelio.android.kral.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.PageType;
import com.ixbelio.android.kral.helper.AdHelper;
import com.ixbelio.android.kral.model.entity.Article;
import com.ixbelio.android.kral.view.widget.NetworkImageView;

public class ArticlesItemLayout extends RelativeLayout {
    private Article article;
    private boolean showAd;

    @BindView(R.id.flRoot) FrameLayout flRoot;
    @BindView(R.id.flAdContainer) FrameLayout flAdContainer;
    @BindView(R.id.ivThumb) NetworkImageView ivThumb;
    @BindView(R.id.tvTitle) TextView tvTitle;

    private Listener listener;

    public ArticlesItemLayout(@NonNull Context context, boolean showAd,
                              @NonNull Listener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_article_list_item,
                this);
        ButterKnife.bind(this);
        this.showAd = showAd;
        this.listener = listener;

        flRoot.setOnClickListener(rootClickListener);
    }

    public void fillContent(Article article, int position) {
        this.article = article;
        // The thumbnail URL is the article's image value appended to a fixed base path.
        String imageUrl = "https://cdn1.media-content.example/media/content/" + article.getImage();
        ivThumb.setImageUrl(imageUrl);
        tvTitle.setText(article.getLabel());

        // Only index 1 gets an ad, and only when showAd is true. For example, with showAd true,
        // position 1 loads a banner, while positions 0 and 2 empty and hide the container, so a
        // reused row does not keep an earlier ad.
        if (showAd && position == 1) {
            AdHelper.showBannerAd(getContext(), PageType.ARTICLES,
                    flAdContainer, 1);
            flAdContainer.setVisibility(VISIBLE);
        } else {
            flAdContainer.removeAllViews();
            flAdContainer.setVisibility(GONE);
        }
    }

    private OnClickListener rootClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the article last bound by fillContent.
            if (flRoot == v) {
                listener.onArticleClick(article);
            }
        }
    };

    public interface Listener {
        void onArticleClick(Article article);
    }
}

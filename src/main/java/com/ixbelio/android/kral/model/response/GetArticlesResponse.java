/*
 * Paged article list response returning the articles and their pagination info as delivered,
 * without filtering them.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Article;
import com.ixbelio.android.kral.model.entity.Pagination;

import java.util.List;

public class GetArticlesResponse extends BaseResponse {

    private String title;
    private List<Article> articles;
    private Pagination pagination;

    public List<Article> getArticles() {
        return articles;
    }

    public Pagination getPagination() {
        return pagination;
    }
}

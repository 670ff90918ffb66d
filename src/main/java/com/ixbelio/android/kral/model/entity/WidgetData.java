/*
 * Mirrors a nested JSON shape, contents then content_pool_id, then typed lists. Each getter first
 * checks that both levels exist and, when either is missing, returns "" or a new empty list. When
 * the pool exists but a list key was absent, the list getters return null.
 */
package com.ixbelio.android.kral.model.entity;

import java.util.ArrayList;
import java.util.List;

public class WidgetData extends BaseEntity {

    private Content contents;

    public String getAlias() {
        if (contents != null && contents.getContentPoolId() != null) {
            return contents.getContentPoolId().alias;
        }
        return "";
    }


    /**
     * This returns the pool's own list, not a copy, and the result is null when the pool exists
     * but has no "articles" key.
     */
    public List<Article> getArticles() {
        if (contents != null && contents.getContentPoolId() != null) {
            return contents.getContentPoolId().articles;
        }
        return new ArrayList<>();
    }

    public List<Program> getPrograms() {
        if (contents != null && contents.getContentPoolId() != null) {
            return contents.getContentPoolId().content_series;
        }
        return new ArrayList<>();
    }

    public List<Event> getEvents() {
        if (contents != null && contents.getContentPoolId() != null) {
            return contents.getContentPoolId().events;
        }
        return new ArrayList<>();
    }

    public List<Video> getVideos() {
        if (contents != null && contents.getContentPoolId() != null) {
            return contents.getContentPoolId().videos;
        }
        return new ArrayList<>();
    }


    /**
     * Radios take priority: tv_channels is used only when radios is null. If both are null, or the
     * pool is missing, the result is an empty list.
     */
    public List<UniversalData> getStreams() {
        List<UniversalData> universalDataList = new ArrayList<>();
        if (contents != null && contents.getContentPoolId() != null) {
            if (contents.getContentPoolId().radios != null) {
                universalDataList = contents.getContentPoolId().radios;
            } else if (contents.getContentPoolId().tv_channels != null) {
                universalDataList = contents.getContentPoolId().tv_channels;
            }
        }
        return universalDataList;
    }

    /**
     * Of these fields, the outer getters read only alias and the six lists; the other fields are
     * filled by Gson but not exposed.
     */
    private class ContentPoolId extends BaseEntity {
        private String title;
        private String id;
        private String alias;
        private String itemId;
        private String name;
        private String seo;
        private String hasRss;
        private String rssTitle;
        private String image;
        private String objectId;
        private String size;
        private String pageSize;
        private int pageNo;
        private String getByInfoItemId;
        private String isPrior;
        private String searchPhrase;
        private String orderNo;
        private String orderBy;
        private String dateInterval;
        private List<Article> articles;
        private List<Program> content_series;
        private List<Event> events;
        private List<Video> videos;
        private List<UniversalData> radios;
        private List<UniversalData> tv_channels;
    }


    /**
     * Only one level of wrapping around the pool; getContentPoolId is called through the Content
     * instance from the outer getters.
     */
    private class Content extends BaseEntity {
        private ContentPoolId content_pool_id;

        private ContentPoolId getContentPoolId() {
            return content_pool_id;
        }
    }
}

/*
 * Article detail response holding content, image, label, SEO slug, title, release date and ad
 * settings, mostly exposed through plain getters.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.AdSettings;
import com.google.gson.annotations.SerializedName;

public class GetArticleDetailResponse extends BaseResponse {

    private AdSettings ad_settings;
    private String content;
    private String image;
    private String item_id;
    private String label;

    /**
     * Maps the JSON key mobile_url onto this camel-case field; the other fields use their own
     * names as keys.
     */
    @SerializedName("mobile_url")
    private String mobileUrl;
    private int releaseDate;
    private String seo;
    private String title;

    public AdSettings getAdSettings() {
        return ad_settings;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Builds a web link by appending the seo value to a fixed site address; a null seo yields the
     * text null at the end.
     */
    public String getLink() {
        return "https://www.radio-site.example/" + seo;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public int getReleaseDate() {
        return releaseDate;
    }

    public String getSeo() {
        return seo;
    }

    public String getTitle() {
        return title;
    }

}

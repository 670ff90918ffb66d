/*
 * Carries one article's label, image, content, int release date, mobile URL, seo path and ad
 * settings. The constructor fills every field but the ad settings, which have no setter and stay
 * null unless filled from JSON.
 */
package com.ixbelio.android.kral.model.entity;

import com.google.gson.annotations.SerializedName;

public class Article extends BaseEntity {

    private String label;
    private String image;
    private String content;
    private int releaseDate;
    /**
     * Read from the JSON key mobile_url. Unlike the other fields it is package-private.
     */
    @SerializedName("mobile_url")
    String mobileUrl;
    private String seo;
    private AdSettings ad_settings;

    public Article(String label, String image, String content, int releaseDate, String mobileUrl, String seo) {

        this.label = label;
        this.image = image;
        this.content = content;
        this.releaseDate = releaseDate;
        this.mobileUrl = mobileUrl;
        this.seo = seo;

    }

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
     * Appends seo to a fixed site root, so seo "news/a" gives the root followed by "news/a". A
     * null seo ends the address with the text "null".
     */
    public String getLink() {
        return "https://www.station.example/" + seo;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public int getReleaseDate() {
        return releaseDate;
    }
}

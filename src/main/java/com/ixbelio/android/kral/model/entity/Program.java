/*
 * Holds a program's ad settings, image file name, item id, label, seo and title, all read through
 * getters only.
 */
package com.ixbelio.android.kral.model.entity;

public class Program extends BaseEntity {

    private AdSettings ad_settings;
    private String image, item_id, label, seo, title;

    public Program() {

    }

    public AdSettings getAdSettings() {
        return ad_settings;
    }

    public String getImage() {
        // Prefixes the stored file name with the content CDN root, so "a.jpg" becomes a path
        // ending in "media/content/a.jpg". A null image gives a path ending in "null".
        return "https://cdn1.station.example/media/content/"+image;
    }

    public String getItemId() {
        return item_id;
    }

    public String getLabel() {
        return label;
    }

    public String getSeo() {
        return seo;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * A video item bound by Gson from fields named like the JSON keys. It parses its thumbnail list
 * from a JSON string, builds an MP3 URL from a fixed base, and gets its VMAP ad URL through
 * AdHelper. isSuggestion is a local flag that callers set and read.
 */
package com.ixbelio.android.kral.model.entity;

import com.ixbelio.android.kral.helper.AdHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Video extends BaseEntity {

    private int id;
    private int entity_id;
    private String video_id;
    private String item_id;
    private int type;
    private String label;
    private String thumbs;
    private String title;
    private String image;
    private String seo;
    private String mp3;
    /**
     * release_date is a long here, while UniversalData stores its release_date as an int.
     */
    private long release_date;
    private AdSettings ad_settings;
    /**
     * Gson builds Video through its implicit no-argument constructor, so this initializer runs and
     * the flag stays false unless the JSON has an "isSuggestion" key or setSuggestion is called.
     */
    private Boolean isSuggestion = false;

    /**
     * Parses the thumbs JSON text again on every call; a null thumbs value gives null, not an
     * empty list.
     */
    public List<String> getThumbs() {
        Type typeList = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(thumbs, typeList);
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getSeo() {
        return seo;
    }

    public long getReleaseDate() {
        return release_date;
    }

    public int getId() {
        return id;
    }

    public int getEntityId() {
        return entity_id;
    }

    public String getVideoId() {
        return video_id;
    }

    public int getType() {
        return type;
    }

    public String getProgramImage() {
        return image;
    }

    public String getItemId() {
        return item_id;
    }

    /**
     * Appends the stored file name to a fixed base path without encoding it; if mp3 is null, the
     * result ends with the text "null".
     */
    public String getMp3Url() {
        return "https://cdn1.media.example/media/content/mp3/" + mp3;
    }

    public Boolean getSuggestion() {
        return isSuggestion;
    }

    public void setSuggestion(Boolean suggestion) {
        isSuggestion = suggestion;
    }

    public AdSettings getAdSettings() {
        return ad_settings;
    }

    /**
     * Passes false together with this video's ad settings, while TV passes true.
     */
    public String getVmapUrl() {
        return AdHelper.prepareVMAPUrl(false, ad_settings);
    }

}

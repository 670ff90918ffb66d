/*
 * A single flat record that can carry several kinds of content, such as radio, TV, event and
 * article fields, with field names that match the JSON keys. Only mobileUrl uses @SerializedName.
 * The to-methods copy chosen fields into the specific types Radio, TV and Article, and getThumbs
 * decodes a JSON string on each call.
 */
package com.ixbelio.android.kral.model.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class UniversalData extends BaseEntity {

    private String id;
    private String name;
    @SerializedName("mobile_url")
    private String mobileUrl;
    private String seo;
    private String slug;
    private String current_song;
    private String current_artist;
    private String web_stream_url;
    private String mobile_stream_url;
    private String image_big;
    private String embed_code;
    private String channel_name;
    private String hls_url;
    private String player_type;
    private String thumbs;
    private String title;
    private String ticket_url;
    private String start_date;
    private String location;
    private String item_id;
    private String image;
    private String content;
    private String label;
    private int release_date;
    private int type;

    /**
     * The thumbs field holds a JSON array as text, and each call parses it again with a new Gson
     * instance; if thumbs is null, Gson's fromJson returns null.
     */
    public List<String> getThumbs() {
        Type typeList = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(thumbs, typeList);
    }

    /**
     * Copies only the radio-related fields; any other fields are left at the Radio defaults.
     */
    public Radio toRadio() {
        Radio radio = new Radio();
        radio.setId(id);
        radio.setName(name);
        radio.setItemId(item_id);
        radio.setCurrentSong(current_song);
        radio.setCurrentArtist(current_artist);
        radio.setMobileStreamUrl(mobile_stream_url);
        radio.setWebStreamUrl(web_stream_url);
        radio.setImageBig(image_big);
        radio.setSlug(slug);
        radio.setSeo(seo);
        return radio;
    }

    public String getChannelName() {
        return channel_name;
    }

    public String getImage() {
        return image;
    }

    public String getImageBig() {
        return image_big;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return this.location;
    }

    public String getSlug() {
        return slug;
    }

    public String getItemId() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return start_date;
    }

    public String getTicketUrl() {
        return ticket_url;
    }

    /**
     * Compares the int type with 308; a type missing from the JSON stays 0 and gives false.
     */
    public boolean isRadio() {
        return type == 308;
    }


    /**
     * The Article constructor takes its arguments by position in the order label, image, content,
     * release date, mobile URL, seo, so changing that constructor means changing this call too.
     */
    public Article toArticle() {
        return new Article(label, image, content, release_date, mobileUrl, seo);
    }

    /**
     * Copies only the playback and identity fields; image_big, broadcast_seo and ad settings are
     * not set, so those getters on the new TV return null.
     */
    public TV toTV() {
        TV tv = new TV();
        tv.setId(id);
        tv.setItemId(item_id);
        tv.setHlsUrl(hls_url);
        tv.setEmbedCode(embed_code);
        tv.setPlayerType(player_type);
        tv.setChannelName(channel_name);
        tv.setSlug(slug);
        return tv;
    }
}

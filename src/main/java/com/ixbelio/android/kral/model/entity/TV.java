/*
 * A TV channel whose fields are named exactly like the JSON keys, so Gson can bind them without
 * annotations, while the accessors expose camelCase names. An instance is created either by Gson
 * or by UniversalData.toTV through the setters. The player type decides between embed and stream
 * playback, and the ad settings are turned into a VMAP URL by AdHelper.
 */
package com.ixbelio.android.kral.model.entity;

import com.ixbelio.android.kral.helper.AdHelper;

public class TV extends BaseEntity {

    private String id;
    private String slug;
    private String channel_name;
    private String player_type;
    private String item_id;
    private String hls_url;
    private String embed_code;
    private String image_big;
    private String broadcast_seo;
    /**
     * toTV never sets this field, so a TV built from UniversalData has null ad settings unless
     * they are set some other way.
     */
    private AdSettings ad_settings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHlsUrl() {
        return hls_url;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hls_url = hlsUrl;
    }

    public void setChannelName(String channelName) {
        this.channel_name = channelName;
    }

    public String getItemId() {
        return item_id;
    }

    public void setItemId(String itemId) {
        this.item_id = itemId;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getPlayerType() {
        return player_type;
    }

    public void setPlayerType(String playerType) {
        this.player_type = playerType;
    }

    /**
     * This returns channel_name, the same field that setChannelName writes.
     */
    public String getName() {
        return channel_name;
    }

    /**
     * True only when player_type is exactly "embed", which requires player_type to be non-null.
     * Any other value, including different letter case, gives false.
     */
    public boolean isYoutubeVideo() {
        return player_type.equals("embed");
    }

    public String getEmbedCode() {
        return embed_code;
    }

    public void setEmbedCode(String embedCode) {
        this.embed_code = embedCode;
    }

    public String getImageBig() {
        return image_big;
    }

    public String getBroadcastSeo() {
        return broadcast_seo;
    }

    /**
     * This passes true together with the channel's ad settings to AdHelper, while Video passes
     * false for the same call.
     */
    public String getVmapUrl() {
        return AdHelper.prepareVMAPUrl(true, ad_settings);
    }

    public AdSettings getAdSettings() {
        return ad_settings;
    }
}

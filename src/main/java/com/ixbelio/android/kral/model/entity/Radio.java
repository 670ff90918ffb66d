/*
 * Describes a radio station with stream URLs, name and slug fields, the current song and artist,
 * and ad settings. Identity rests on item_id alone: equals and hashCode both use it, so two Radio
 * objects with different names but the same item id count as one in sets and maps. isFavorite
 * reads the saved favorites from the activity's preferences and looks for a radio-type entry with
 * this item id.
 */
package com.ixbelio.android.kral.model.entity;

import java.util.List;
import java.util.Objects;

import androidx.annotation.Nullable;

import com.ixbelio.android.kral.controller.base.BaseActivity;

public class Radio extends BaseEntity {

    private String current_artist, current_song, id, image_big;
    private String web_stream_url, mobile_stream_url, name, item_id, seo, slug, broadcast_seo;
    private AdSettings ad_settings;
    public Radio() {

    }

    public AdSettings getAdSettings() {
        return ad_settings;
    }

    public String getBroadcastSeo() {
        return broadcast_seo;
    }

    public String getCurrentArtist() {
        return current_artist;
    }

    public String getCurrentSong() {
        return current_song;
    }

    public String getId() {
        return id;
    }

    public String getImageBig() {
        return image_big;
    }

    public String getItemId() {
        return item_id;
    }

    /**
     * Builds the logo address by prefixing image_big with the content CDN root. A null image gives
     * a URL ending in "null".
     */
    public String getLogoUrl() {
        return "https://cdn1.station.example/media/content/"+image_big;
    }

    public String getMobileStreamUrl() {
        return mobile_stream_url;
    }

    public String getName() {
        return name;
    }

    public String getSeo() {
        return seo;
    }

    public String getSlug() {
        return slug;
    }

    public String getWebStreamUrl() {
        return web_stream_url;
    }

    public void setCurrentArtist(String currentArtist) {
        this.current_artist = currentArtist;
    }

    public void setCurrentSong(String currentSong) {
        this.current_song = currentSong;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageBig(String imageBig) {
        this.image_big = imageBig;
    }

    public void setItemId(String itemId) {
        this.item_id = itemId;
    }

    public void setMobileStreamUrl(String mobileStreamUrl) {
        this.mobile_stream_url = mobileStreamUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeo(String seo) {
        this.seo = seo;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setWebStreamUrl(String webStreamUrl) {
        this.web_stream_url = webStreamUrl;
    }

    @Override
    public String toString() {
        // Shows the station name. A null name makes this return null rather than text.
        return this.name;
    }

    public boolean isFavorite(BaseActivity activity) {
        // Reads the stored favorites on every call instead of caching them.
        List<Favorite> favorites = activity.getPreference().getFavorites();

        for (Favorite fav : favorites) {
            // Only TYPE_RADIO entries are matched, so a TV favorite with the same item id does not
            // count.
            if (fav.getType() == Favorite.TYPE_RADIO) {
                // equals is called on the favorite's id, so a favorite with a null id throws. A
                // null item id on this radio simply never matches.
                if (fav.getItemId().equals(this.getItemId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Anything that is not a Radio, including null, is unequal. Two radios with null item ids
        // are equal, because Objects.equals treats two nulls as equal.
        Radio radio = obj instanceof Radio ? (Radio) obj : null;
        if (radio != null)
            return Objects.equals(this.getItemId(), radio.getItemId());
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same item id that equals compares, so equal radios share a hash. A null id
        // hashes to 0.
        return Objects.hashCode(getItemId());
    }
}

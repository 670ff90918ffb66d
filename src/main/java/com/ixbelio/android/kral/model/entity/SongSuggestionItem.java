/*
 * A data holder for one suggested song, filled from JSON by Gson, which matches each field to the
 * key named in its @SerializedName annotation, so the Java field names can differ from the
 * snake_case keys. The getters and setters only read and write fields, with no checks or
 * conversions. Number fields use boxed types such as Integer and Double, so a key missing from the
 * JSON leaves null rather than zero, and callers must check for null before unboxing.
 */
package com.ixbelio.android.kral.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongSuggestionItem extends BaseEntity {

    /**
     * Each annotation value must match the JSON key exactly; if a key is renamed here, that field
     * is no longer filled and stays null.
     */
    @SerializedName("artist")
    private String artist;
    @SerializedName("status")
    private Integer status;
    @SerializedName("label")
    private String label;
    @SerializedName("type")
    private Integer type;
    /**
     * itemSeo and seo are bound to two separate keys ("item_seo" and "seo"), so they can hold
     * different values.
     */
    @SerializedName("item_seo")
    private String itemSeo;
    @SerializedName("item_id")
    private String itemId;
    /**
     * Dates arrive as raw strings and are never parsed here; any formatting or comparison is up to
     * the caller.
     */
    @SerializedName("approve_date")
    private String approveDate;
    @SerializedName("expiry_date")
    private String expiryDate;
    @SerializedName("image")
    private String image;
    @SerializedName("song")
    private String song;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("serie_episode_weight")
    private Integer serieEpisodeWeight;
    @SerializedName("title")
    private String title;
    /**
     * This is kept as a raw Integer and is not turned into a boolean, so callers compare the
     * number themselves.
     */
    @SerializedName("hide_for_mobile")
    private Integer hideForMobile;
    @SerializedName("duration")
    private Integer duration;
    /**
     * Popularity is the only fractional value and is kept as a Double, which is null when the key
     * is absent.
     */
    @SerializedName("popularity")
    private Double popularity;
    /**
     * The explicit null means a missing "search_keywords" array gives null, not an empty list, so
     * callers must check for null before iterating.
     */
    @SerializedName("search_keywords")
    private List<String> searchKeywords = null;
    @SerializedName("id")
    private Integer id;
    @SerializedName("tags")
    private List<String> tags = null;
    @SerializedName("seo")
    private String seo;
    /**
     * Unlike the string dates above, createdAt and updatedAt are numeric, so they can be compared
     * directly once unboxed.
     */
    @SerializedName("created_at")
    private Integer createdAt;
    @SerializedName("updated_at")
    private Integer updatedAt;
    @SerializedName("dont_add_to_watchlist")
    private Integer dontAddToWatchlist;
    @SerializedName("badge_id")
    private String badgeId;
    @SerializedName("radio_id")
    private String radioId;
    @SerializedName("external_url")
    private String externalUrl;
    @SerializedName("entity_id")
    private Integer entityId;

    public String getArtist() {
        return artist;
    }

    public String getItemSeo() {
        return itemSeo;
    }

    public String getItemId() {
        return itemId;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getImage() {
        return image;
    }

    public String getSong() {
        return song;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Integer getSerieEpisodeWeight() {
        return serieEpisodeWeight;
    }

    public String getTitle() {
        return title;
    }

    public Integer getHideForMobile() {
        return hideForMobile;
    }

    public Integer getDuration() {
        return duration;
    }

    public Double getPopularity() {
        return popularity;
    }

    /**
     * This returns the stored list itself, not a copy, so changes a caller makes to it are seen
     * through this item.
     */
    public List<String> getSearchKeywords() {
        return searchKeywords;
    }

    public Integer getId() {
        return id;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getSeo() {
        return seo;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public Integer getDontAddToWatchlist() {
        return dontAddToWatchlist;
    }

    public String getBadgeId() {
        return badgeId;
    }

    public String getRadioId() {
        return radioId;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public Integer getEntityId() {
        return entityId;
    }

    public String getLabel() {
        return label;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Gson fills fields directly through reflection and does not need these setters; they are for
     * code that builds or edits an item by hand.
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setItemSeo(String itemSeo) {
        this.itemSeo = itemSeo;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSerieEpisodeWeight(Integer serieEpisodeWeight) {
        this.serieEpisodeWeight = serieEpisodeWeight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHideForMobile(Integer hideForMobile) {
        this.hideForMobile = hideForMobile;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setPopularity(Double popularity) {
        this.popularity = popularity;
    }

    /**
     * This stores the list reference as given, without a copy, so the caller and this item then
     * share one list.
     */
    public void setSearchKeywords(List<String> searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setSeo(String seo) {
        this.seo = seo;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDontAddToWatchlist(Integer dontAddToWatchlist) {
        this.dontAddToWatchlist = dontAddToWatchlist;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }
}

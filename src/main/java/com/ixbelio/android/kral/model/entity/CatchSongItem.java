/*
 * Mirrors one song-catching record, keeping every value as a raw String, including ids, flags,
 * limits and timestamps. Each field is bound to a JSON key by its annotation. Renaming a Java
 * field leaves the mapping intact, but editing an annotation changes which key is read and
 * written. Plain getters and setters expose each field with no checks, parsing or conversion, so
 * callers interpret the text themselves.
 */
package com.ixbelio.android.kral.model.entity;

import com.google.gson.annotations.SerializedName;

public class CatchSongItem extends BaseEntity {

    @SerializedName("audio_filename")
    private String audioFilename;
    /**
     * Timestamps such as created_at, published_at and sent_at stay unparsed strings, and no format
     * is enforced on them here.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("error_message")
    private String errorMessage;
    /**
     * id and item_id are separate keys, each stored as text rather than a number.
     */
    @SerializedName("id")
    private String id;
    /**
     * The is_ flags arrive as text, not booleans. No accessor here turns them into true or false,
     * so each caller compares the string itself.
     */
    @SerializedName("is_approved")
    private String isApproved;
    @SerializedName("is_deleted")
    private String isDeleted;
    @SerializedName("is_published")
    private String isPublished;
    @SerializedName("is_sent")
    private String isSent;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("member_id")
    private String memberId;
    /**
     * The JSON key order is reversed from the field name: song_other feeds otherSong, and the
     * getter and setter follow the field name.
     */
    @SerializedName("song_other")
    private String otherSong;
    @SerializedName("published_at")
    private String publishedAt;
    @SerializedName("radio_id")
    private String radioId;
    /**
     * Kept as text like the other numbers, so any comparison or arithmetic on the limit needs
     * parsing by the caller first.
     */
    @SerializedName("repeat_limit")
    private String repeatLimit;
    @SerializedName("sent_at")
    private String sentAt;
    @SerializedName("seo")
    private String seo;
    @SerializedName("title")
    private String title;
    @SerializedName("video_id")
    private String videoId;

    public String getAudioFilename() {
        return audioFilename;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getId() {
        return id;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsPublished() {
        return isPublished;
    }

    public String getIsSent() {
        return isSent;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getOtherSong() {
        return otherSong;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getRadioId() {
        return radioId;
    }

    public String getRepeatLimit() {
        return repeatLimit;
    }

    public String getSentAt() {
        return sentAt;
    }

    public String getSeo() {
        return seo;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setAudioFilename(String audioFilename) {
        this.audioFilename = audioFilename;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsPublished(String isPublished) {
        this.isPublished = isPublished;
    }

    public void setIsSent(String isSent) {
        this.isSent = isSent;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOtherSong(String otherSong) {
        this.otherSong = otherSong;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public void setRepeatLimit(String repeatLimit) {
        this.repeatLimit = repeatLimit;
    }

    public void setSentAt(String sentAt) {
        this.sentAt = sentAt;
    }

    public void setSeo(String seo) {
        this.seo = seo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

/*
 * Holds a song or video entry from a ranked list with media, rank, credit and ad settings data.
 * Most of the fields have no getter.
 */
package com.ixbelio.android.kral.model.entity;

import com.ixbelio.android.kral.helper.AdHelper;

public class Song extends BaseEntity {

    private String Artist, Description, ImageName, ListName, MedianovaURL, Mp3FileName, Slug, Song, TopListSlug, VideoName;
    private int AliveWeekCount, Indicator, ListContentType, Rank, Video_Id, VideoDuration, id;
    private AdSettings ad_settings;
    private String infoFirma, infoKlipYonetmeni, infoSoz, ingoAranjor, inofoMuzik, AppleTvImage;

    public Song() {

    }

    public AdSettings getAdSettings() {
        return ad_settings;
    }

    public String getArtist() {
        return Artist;
    }

    public String getImage() {
        return ImageName;
    }

    public int getIndicator() {
        return Indicator;
    }

    public String getListName() {
        return ListName;
    }

    public String getMedianovaURL() {
        return MedianovaURL;
    }

    public String getRank() {
        // Turns the int rank into text, so an absent rank gives "0".
        return ""+Rank;
    }

    public String getSong() {
        return Song;
    }

    public String getVmapUrl() {
        // Builds the VMAP ad URL from this song's ad settings, passing false as the first argument
        // to AdHelper.
        return AdHelper.prepareVMAPUrl(false, this.ad_settings);
    }

    public boolean isAudio() {
        // Counts as audio when the URL contains "mp3" anywhere in it. A null URL throws.
        return getMedianovaURL().contains("mp3");
    }


}

/*
 * Pairs a Radio with the artist, song name and album photo it is playing. equals compares the
 * radio, artist and song name but never the photo.
 */
package com.ixbelio.android.kral.model.entity;

import androidx.annotation.Nullable;

public class RadioCurrentSong extends BaseEntity {

    private String albumPhoto;
    private String artistName;
    private Radio radio;
    private String songName;

    public RadioCurrentSong() {

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The cast comes before any check, so an argument of another type throws
        // ClassCastException. A null argument passes the cast and is rejected just below.
        RadioCurrentSong other = ((RadioCurrentSong) obj);

        if (other == null) {
            return false;
        }
        // A missing artist or song name on either side makes the two unequal, even when an object
        // is compared with itself.
        if (other.getArtistName() == null) {
            return false;
        }
        if (other.getSongName() == null) {
            return false;
        }
        if (getArtistName() == null) {
            return false;
        }
        if (getSongName() == null) {
            return false;
        }

        // The radios are compared through Radio.equals, which uses item ids only. The other
        // object's radio is dereferenced, so a null radio there throws.
        return (other.getRadio().equals(getRadio())) && other.getArtistName().equals(getArtistName()) && other.getSongName().equals(getSongName());
    }

    public String getAlbumPhoto() {
        return albumPhoto;
    }

    public String getArtistName() {
        return artistName;
    }

    public Radio getRadio() {
        return radio;
    }

    public String getSongName() {
        return songName;
    }

    public void setAlbumPhoto(String albumPhoto) {
        this.albumPhoto = albumPhoto;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

}

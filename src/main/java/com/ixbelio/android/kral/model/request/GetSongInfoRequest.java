/*
 * Song lookup request built around a Radio: the constructor keeps the Radio for later retrieval
 * and picks the field list from the current clock second, and artist and song are filled in
 * afterwards by their setters.
 */
package com.ixbelio.android.kral.model.request;

import com.ixbelio.android.kral.model.entity.Radio;

import java.util.Calendar;

public class GetSongInfoRequest extends BaseRequest {
    private String artist;
    private String song;
    /**
     * Marked transient, so Java serialization leaves it out; callers read it back through
     * getRadio.
     */
    private transient Radio radio;
    private String fields;

    public GetSongInfoRequest(Radio radio) {
        this.radio = radio;
        // Uses the same field-list rule as GetCurrentSongRequest. Second 38 gives 2 and appends
        // next_artist. A remainder of 3 keeps the base list.
        int now = Calendar.getInstance().get(Calendar.SECOND);
        this.fields = "id,name,current_artist,current_song,item_id,image_default";
        switch(now%4) {
            // A remainder of 0, for example at second 40, also keeps the base list.
            case 0:
            break;
            case 1:
            this.fields += ",next_artist,next_song";
            break;
            case 2:
            this.fields += ",next_artist";
            break;
            case 3:
            break;
        }
    }

    public String getFields() {
        return fields;
    }

    public Radio getRadio() {
        return radio;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setSong(String song) {
        this.song = song;
    }
}

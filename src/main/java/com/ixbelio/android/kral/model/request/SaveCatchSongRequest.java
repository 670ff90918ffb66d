/*
 * Holds five independent values, each assigned by its own setter, with no constructor logic or
 * checks; any value left unset stays null for strings and 0 for ints.
 */
package com.ixbelio.android.kral.model.request;

@SuppressWarnings("unused")
public class SaveCatchSongRequest extends BaseRequest {

    private String audio_filename;
    private String song_other;
    private int repeat_limit;
    /**
     * Numeric radio id, 0 until setRadioId is called.
     */
    private int radio_id;
    private String video_id;

    public void setAudioFileName(String audio_filename) {
        this.audio_filename = audio_filename;
    }

    public void setRadioId(int radio_id) {
        this.radio_id = radio_id;
    }

    public void setRepeat_limit(int repeat_limit) {
        this.repeat_limit = repeat_limit;
    }

    public void setSongOther(String song_other) {
        this.song_other = song_other;
    }

    public void setVideoId(String video_id) {
        this.video_id = video_id;
    }
}

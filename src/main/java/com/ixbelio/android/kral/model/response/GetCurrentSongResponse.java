/*
 * Now-playing response that wraps the returned radio into a new RadioCurrentSong, copying over its
 * current artist and song names.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.RadioCurrentSong;

public class GetCurrentSongResponse extends BaseResponse {

    private Radio radio;

    /**
     * Returns null when no radio came back; otherwise builds a fresh object on each call.
     */
    public RadioCurrentSong getRadioCurrentSong() {
        RadioCurrentSong currentSong = null;
        if (radio != null) {
            currentSong = new RadioCurrentSong();
            currentSong.setRadio(radio);
            currentSong.setArtistName(radio.getCurrentArtist());
            currentSong.setSongName(radio.getCurrentSong());
        }
        return currentSong;
    }

}

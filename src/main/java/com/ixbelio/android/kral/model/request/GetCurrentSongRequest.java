package com.ixbelio.android.kral.model.request;

import java.util.Calendar;

public class GetCurrentSongRequest extends BaseRequest {
    private String item_id;
    private String fields;

    public GetCurrentSongRequest() {
        // The current second (0–59) mod 4 picks the field list. Second 37 gives 1 and appends
        // next_artist,next_song. Second 2 appends only next_artist. Second 3 keeps the base
        // list.
        int now = Calendar.getInstance().get(Calendar.SECOND);
        this.fields = "id,name,current_artist,current_song,item_id,image_default";
        switch(now%4) {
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

    public String getItemId() {
        return item_id;
    }

    public void setItemId(String item_id) {
        this.item_id = item_id;
    }

}

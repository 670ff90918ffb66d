/*
 * Contact map response keyed by slug; radios and TV channels are looked up by their slug, giving
 * null when no entry matches.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.TV;

import java.util.HashMap;

public class GetContactNumbersResponse extends BaseResponse {

    private HashMap<String, String> contacts;

    public String getRadioWhatsappNumber(Radio radio) {
        return contacts.get(radio.getSlug());
    }

    public String getTvEmail(TV tv) {
        return contacts.get(tv.getSlug());
    }

}

/*
 * Keyword plus radio id for a suggestion search; getters let callers read both values back after
 * setting them.
 */
package com.ixbelio.android.kral.model.request;

public class SearchSongSuggestionRequest extends BaseRequest {

    private String keyword;
    /**
     * Stays 0 until setRadioID assigns it.
     */
    private int radio_id;

    public String getKeyword() {
        return keyword;
    }

    public int getRadioID() {
        return radio_id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRadioID(int radio_id) {
        this.radio_id = radio_id;
    }
}

/*
 * Carries one free-text song suggestion, null until setSuggestion runs.
 */
package com.ixbelio.android.kral.model.request;

public class SendSongSuggestionRequest extends BaseRequest {

    private String suggestion;

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}

/*
 * Pairs each page kind with the string the API uses for it.
 */
package com.ixbelio.android.kral.constant;

public enum PageType {

    HOME("home"), ARTICLES("articles"), PROGRAMS("programs"), TV_DETAIL("tv-detail"), RADIO_DETAIL("radio-detail"), EVENTS("events"), PLAYLIST("playlist"), TV_LIST("tv-list"), RADIO_LIST("radio-list");

    private String mApiValue;

    PageType(String apiValue) {
        mApiValue = apiValue;
    }

    /**
     * Matches the API string exactly, so "tv-detail" gives TV_DETAIL. An unknown string or null
     * gives null, unlike Enum.valueOf, which matches constant names and throws.
     */
    public static PageType valueof(String pageTypeApiValue) {
        for (PageType pageType : PageType.values()) {
            if (pageType.getApiValue().equals(pageTypeApiValue))
                return pageType;
        }
        return null;
    }

    public String getApiValue() {
        return mApiValue;
    }

}

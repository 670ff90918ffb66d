/*
 * Maps station web links to link kinds by URL prefix, and marks four kinds as share targets.
 */
package com.ixbelio.android.kral.constant;

public enum  AppLinkDataType {
    /**
     * Declaration order matters, because valueof returns the first constant whose prefix matches.
     */
    RADIO("https://www.station.example/radyo/"), TV("https://www.station.example/tv/"), VIDEO("https://www.station.example/video/"),
    /**
     * TOP_LIST is checked before TOP_LIST_MAIN: ".../top-listeler/x" gives TOP_LIST, while
     * ".../top-listeler" alone lacks the slash and falls through to TOP_LIST_MAIN.
     */
    TOP_LIST("https://www.station.example/top-listeler/"), TOP_LIST_MAIN("https://www.station.example/top-listeler"), PROGRAMS("https://www.station.example/programlar"),
    EVENTS("https://www.station.example/etkinlikler"), NEWS("https://www.station.example/haberler"), FREQS("https://www.station.example/frekanslar"),
    STREAM("https://www.station.example/yayin-akisi"), SHARE_WHATSAPP("https://api.whatsapp.com/send"), SHARE_FACEBOOK("test"), SHARE_FLIPBOARD("https://share.flipboard.com"), SHARE_TWITTER("test1");

    private String mUrlPrefix;

    AppLinkDataType(String urlPrefix) {
        mUrlPrefix = urlPrefix;
    }

    /**
     * Ignores the receiver and tests only the argument: true for the four SHARE_ constants, false
     * otherwise.
     */
    public Boolean isShare(AppLinkDataType appLinkDataType) {
        if (appLinkDataType == SHARE_FACEBOOK || appLinkDataType == SHARE_FLIPBOARD || appLinkDataType == SHARE_TWITTER || appLinkDataType == SHARE_WHATSAPP) {
            return true;
        } else {
            return false;
        }
    }

    public String getUrlPrefix() {
        return mUrlPrefix;
    }

    /**
     * Throws on a null argument; returns null when no prefix matches.
     */
    public static AppLinkDataType valueof(String urlPrefix) {
        for (AppLinkDataType appLinkType : AppLinkDataType.values()) {
            if (urlPrefix.startsWith(appLinkType.getUrlPrefix()))
                return appLinkType;
        }
        return null;
    }
}

package com.ixbelio.android.kral.helper;

import android.app.Activity;

import com.ixbelio.android.kral.constant.AppLinkDataType;
import com.ixbelio.android.kral.controller.activity.MainActivity;
import com.ixbelio.android.kral.model.entity.AppLinkData;
import com.ixbelio.android.kral.model.entity.Article;
import com.ixbelio.android.kral.utility.ShareUtil;

public final class URLHelper {

    /**
     * Returns null when AppLinkDataType.valueof finds no type for the url. Otherwise every
     * occurrence of the type's prefix is removed and only the first path segment is kept as the
     * slug, e.g. prefix + "abc/123" gives "abc"; a leading "/" stays, as SplashActivity keeps it.
     */
    private AppLinkData parseAppLink(String url) {

        AppLinkData appLinkData = null;
        AppLinkDataType appLinkDataType = AppLinkDataType.valueof(url);
        if (appLinkDataType != null) {
            String temp = url.replace(appLinkDataType.getUrlPrefix(), "");
            String dataArr[] = temp.split("(?!^)/");
            appLinkData = new AppLinkData();
            appLinkData.setSlug(dataArr[0]);
            appLinkData.setDataType(appLinkDataType);
        }
        return appLinkData;

    }

    public void redirectURL(String url, Activity activity) {

        AppLinkData appLinkData = parseAppLink(url);
        // appLinkData may be null here and is passed to MainActivity.start as it is.
        MainActivity.start(activity, appLinkData, null);

    }


    public void shareArticle(String url, Activity activity, Article article) {
        ShareUtil.shareArticle(activity, article);
    }


}

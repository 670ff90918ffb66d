/*
 * Receives page HTML and link clicks from JavaScript in a web view and forwards what it finds to a
 * VideoUrlListener. processHTML reports each video id found in player div ids, and onClickURL
 * passes the clicked URL on unchanged.
 */
package com.ixbelio.android.kral.controller.activity;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebAppInterface {
    Context mContext;
    VideoUrlListener listener;

    WebAppInterface(Context context, VideoUrlListener l) {
        mContext = context;
        listener = l;
    }

    @JavascriptInterface
    public void processHTML(String html) {
        Document doc = Jsoup.parse(html);
        // Selects every div whose id starts with the player prefix, in document order.
        Elements divs = doc.select("div[id^=dogusPlayer_]");

        for (Element div : divs) {
            String id = div.attr("id");
            Log.d("WebViewDemo", "Div ID: " + id);

            // The prefix is 12 characters long, so this skips ids that have nothing after it.
            if(id.length() > 12){

                // Removes the prefix to leave the video id; each matching div gives one callback.
                listener.onVideoFound(id.replace("dogusPlayer_", ""));
            }

        }
    }

    @JavascriptInterface
    public void onClickURL(String url){
       listener.onUrlClick(url);
    }
}

/*
 * Request whose four values are all fixed initializers, with no constructor logic and no setters,
 * so every instance is identical.
 */
package com.ixbelio.android.kral.model.request;

public class GetHomeRequest extends BaseRequest {

    private String alias = "anasayfa-mobil";
    private String device = "mobile-apps";
    /**
     * Kept as one comma-separated string; several names, such as type, label and image, occur more
     * than once.
     */
    private String page_fields = "id,item_id,seo,name,start_date,image,location,ticket_url,label,title,type,release_date,content,mobile_stream_url,web_stream_url,current_cong,current_artist,slug,image_big,thumbs,channel_name,embed_code,player_type,hls_url,alias,type,containable_type,label,image,content,seo,releaseDate,category,section,target,name,image,location,ticket_url,start_date,hide_hour,title,video_id,thumbs,label,item_id,release_date,type,ad_settings";
    /**
     * Integer limit fixed at 10, with no setter to change it.
     */
    private int content_pool_id_limit = 10;

    public GetHomeRequest() {
    }
}

/*
 * Holds one ranked list entry with description, image URL, rank and title, all strings with
 * getters only. The rank is text, not a number.
 */
package com.ixbelio.android.kral.model.entity;

public class KralList extends BaseEntity {
    private String Description;
    private String ImageUrl;
    private String Rank;
    private String Title;

    public KralList() {

    }

    public String getDescription() {
        return Description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getRank() {
        return Rank;
    }

    public String getTitle() {
        return Title;
    }

}

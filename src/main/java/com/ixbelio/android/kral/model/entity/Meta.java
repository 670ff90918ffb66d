/*
 * Holds list metadata, of which only the slug and the only-artist flag are exposed.
 */
package com.ixbelio.android.kral.model.entity;

public class Meta extends BaseEntity {

    private String image;
    private String info;
    private String shelfImage;
    private String slug;
    private String topBackgroundImage;
    private String is_only_artist = "0";

    public Meta() {

    }

    public String getSlug() {
        return slug;
    }

    public boolean isOnlyArtist() {
        // The field starts as "0", so this is false unless exactly "1" is stored. A null value is
        // false too.
        return is_only_artist != null && is_only_artist.equals("1");
    }

}

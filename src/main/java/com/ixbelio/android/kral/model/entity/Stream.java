/*
 * A stream entry with string-typed fields; apart from the name, the only behaviour is a radio
 * check on its type code.
 */
package com.ixbelio.android.kral.model.entity;

public class Stream extends BaseEntity {

    private String id;
    private String name;
    private String type;
    private String orderNo;
    private String status;
    private String seo;
    private String image;
    private String imageBig;
    private String language;
    private String description;
    private String relatedItemId;
    private String itemId;
    private String nameMobile;
    private String itemSeo;
    /**
     * The field is declared as Object, so Gson stores whatever JSON shape arrives here, such as a
     * number, string or map.
     */
    private Object weight;
    private String dontAddToWatchlist;


    public String getName() {
        return name;
    }

    /**
     * Requires type to be non-null. It matches only the exact string "308", while UniversalData
     * compares an int field against the same number.
     */
    public boolean isRadio() {
        return type.equals("308");
    }

}

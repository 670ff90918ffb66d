/*
 * Pairs an item id with a kind code, TYPE_RADIO (1) or TYPE_TV (2). Both are fixed by the
 * constructor, which does not check the code.
 */
package com.ixbelio.android.kral.model.entity;

public class Favorite extends BaseEntity {

    public static final int TYPE_RADIO = 1;
    public static final int TYPE_TV = 2;

    private String itemId;
    private int type;

    public Favorite(String itemId, int type){
        this.itemId = itemId;
        this.type = type;
    }

    public String getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }


}

/*
 * Pairs a list of songs with one Meta block. Both are read-only and stay null until filled.
 */
package com.ixbelio.android.kral.model.entity;

import java.util.List;

public class Kings extends BaseEntity {

    private List<Song> list;
    private Meta meta;

    public Kings() {

    }

    public List<Song> getList() {
        return list;
    }

    public Meta getMeta() {
        return meta;
    }

}

/*
 * Holds a name and a list of KralList entries; the class defines no accessors of its own.
 */
package com.ixbelio.android.kral.model.entity;

import java.util.List;

public class TopListEx extends BaseEntity {
    private String name;
    private List<KralList> list;
}

/*
 * Holds a city, frequency text, label and int id through getters only. The no-argument constructor
 * leaves the strings null and the id 0.
 */
package com.ixbelio.android.kral.model.entity;

public class Frequency extends BaseEntity {

    private String city;
    private String frequency;
    private String label;
    private int id;

    public Frequency(){

    }

    public String getCity() {
        return city;
    }

    public String getFrequency() {
        return frequency;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

}

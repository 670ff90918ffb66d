/*
 * Holds one reverse-geocoded address, split into its parts, together with the full formatted line
 * and the coordinates. The class does no parsing or checking. A caller fills only the parts a
 * geocoder result has, and readers must expect null for the rest.
 */
package com.ixbelio.android.kral.model.entity;

/**
 * One reverse-geocoded address with its parts and position.
 */
public class GeocoderAddress extends BaseEntity {

    /**
     * Any part a result lacks stays null; nothing here fills in a default.
     */
    private String formattedAddress, country, city, county, district, street, streetNumber, postalCode;
    /**
     * Both start at 0.0 until set, so a zero cannot be told apart from a position that was never
     * given.
     */
    private double latitude, longitude;

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

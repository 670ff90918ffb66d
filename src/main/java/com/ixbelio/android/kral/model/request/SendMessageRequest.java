/*
 * Contact-form payload whose field names start with capitals; each setter takes a lower-case
 * argument and writes the matching capitalized field, and nothing checks or formats the values.
 */
package com.ixbelio.android.kral.model.request;

@SuppressWarnings("unused")
public class SendMessageRequest extends BaseRequest {

    private String Name;
    private String Email;
    private String Phone;
    private String City;
    private String Country;
    private String Brand;
    /**
     * Message body string, null until setMessage is called.
     */
    private String Message;
    /**
     * Assigned by setContactAllow, whose name differs from this field's; it stays false until that
     * setter is called.
     */
    private boolean ContactInfo;
    /**
     * Defaults to "Android", but setDevice can replace it.
     */
    private String Device = "Android";

    public void setBrand(String brand) {
        Brand = brand;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setContactAllow(boolean contactAllow) {
        ContactInfo = contactAllow;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}

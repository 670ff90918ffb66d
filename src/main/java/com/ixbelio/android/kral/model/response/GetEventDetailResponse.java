/*
 * Event detail response with name, place, image, ticket data, ad settings and a start time; it
 * normalizes the start time to milliseconds and compares it with the device clock. Setters allow
 * building or changing an instance by hand.
 */
package com.ixbelio.android.kral.model.response;

import android.text.TextUtils;

import com.ixbelio.android.kral.model.entity.AdSettings;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class GetEventDetailResponse extends BaseResponse {

    private AdSettings ad_settings;
    private String hide_hour;
    private String image;
    private String location;
    private String name;
    private String start_date;
    private String subtitle;
    private String ticket_url;
    private String ticket_provider;

    public GetEventDetailResponse() {

    }

    public String getStartDate() {
        // A 13-digit value is taken as milliseconds and returned as is; any other length gets
        // three zeros appended as if it were seconds, so 1234567890 becomes 1234567890000.
        // start_date must be set before this is called.
        return start_date.length() == 13 ? start_date : (start_date + "000");
    }

    public String getSubtitle() {
        // Maps null or empty to an empty string through TextUtils.
        return TextUtils.isEmpty(subtitle) ? "" : subtitle;
    }

    /**
     * Parses the normalized milliseconds, converts them to a local date-time in the device zone
     * and reports true when that moment is already past.
     */
    public boolean isOverDue() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.valueOf(getStartDate())),
                ZoneId.systemDefault()).isBefore(LocalDateTime.now());
    }

    public AdSettings getAdSettings() {
        return ad_settings;
    }

    public String getHideHour() {
        return hide_hour;
    }

    public String getImage() {
        return image;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getTicketProvider() {
        return ticket_provider;
    }

    public String getTicketUrl() {
        return ticket_url;
    }

    public boolean isHideHour() {
        // Only the exact string "1" counts as hidden; null, "0" or "true" do not.
        return "1".equals(getHideHour());
    }

    public void setAdSettings(AdSettings ad_settings) {
        this.ad_settings = ad_settings;
    }

    public void setHideHour(String hide_hour) {
        this.hide_hour = hide_hour;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(String start_date) {
        this.start_date = start_date;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTicketProvider(String ticket_provider) {
        this.ticket_provider = ticket_provider;
    }

    public void setTicketUrl(String ticket_url) {
        this.ticket_url = ticket_url;
    }
}

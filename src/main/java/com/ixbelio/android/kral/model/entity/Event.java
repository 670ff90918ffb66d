/*
 * Describes an event with text fields, ticket data and ad settings, and turns its start date into
 * a time check. The start date is kept as a string of epoch time. getStartDate pads it to
 * milliseconds, and isOverDue parses that padded text and compares it with the local clock. The
 * other getters pass their values through, except getSubtitle, which maps a null or empty subtitle
 * to "".
 */
package com.ixbelio.android.kral.model.entity;

import android.text.TextUtils;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class Event extends BaseEntity {

    private String hide_hour, image, location, name, start_date, subtitle, ticket_provider, ticket_url;
    private AdSettings ad_settings;
    public Event() {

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

    public String getStartDate() {
        // Thirteen characters is taken as epoch milliseconds and returned unchanged. Any other
        // length gets three zeros appended, so the ten-digit seconds value 1500000000 becomes
        // 1500000000000. A null start_date throws at length().
        if (this.start_date.length() == 13) {
            return this.start_date;
        } else {
            return this.start_date + "000";
        }
    }

    public String getSubtitle() {
        if (TextUtils.isEmpty(this.subtitle)) {
            return "";
        } else {
            return this.subtitle;
        }
    }

    public String getTicketProvider() {
        return ticket_provider;
    }

    public String getTicketUrl() {
        return ticket_url;
    }

    public boolean isHideHour() {
        // Only the exact text "1" means hidden. A null hide_hour throws, because equals is called
        // on it.
        return getHideHour().equals("1");
    }

    public boolean isOverDue() {
        //Event start Date
        long eventStartDate = Long.valueOf(getStartDate());
        // The padded start text is parsed as a long, which throws NumberFormatException on
        // non-digit text. It is then read as wall-clock time in the device zone so it can be
        // compared with LocalDateTime.now().
        Instant eventStartDateInstant = Instant.ofEpochMilli(eventStartDate);
        LocalDateTime eventStartDateLDT = LocalDateTime.ofInstant(eventStartDateInstant, ZoneId.systemDefault());

        //Current Date
        LocalDateTime currentDate = LocalDateTime.now();

        // True only when the start is strictly before now, so an event starting at this exact
        // moment is not yet overdue.
        return eventStartDateLDT.isBefore(currentDate);

    }

    public void setAdSettings(AdSettings adSettings) {
        this.ad_settings = adSettings;
    }

    public void setHideHour(String hideHour) {
        this.hide_hour = hideHour;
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

    public void setStartDate(String startDate) {
        this.start_date = startDate;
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

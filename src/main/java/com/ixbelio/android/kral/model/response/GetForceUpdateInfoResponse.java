/*
 * Update-prompt response carrying allowed app versions, a store address, a force level, status, a
 * dialog title, messages and button titles. Each field is bound to its JSON key through
 * SerializedName, and the class offers a plain getter and setter for each field, with no logic of
 * its own.
 */
package com.ixbelio.android.kral.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetForceUpdateInfoResponse extends BaseResponse {

    @SerializedName("action_button_title")
    private String actionButtonTitle;

    /**
     * Allowed versions are held as a list of boxed integers; the list stays null when the key is
     * missing.
     */
    @SerializedName("and_allowed_versions")
    private List<Integer> andAllowedVersions;

    /**
     * The key andURL keeps its mixed case, and the annotation must match it exactly.
     */
    @SerializedName("andURL")
    private String andURL;

    @SerializedName("cancel_button_title")
    private String cancelButtonTitle;

    /**
     * Boxed Integer, so a missing force_level or status stays null instead of 0, and unboxing it
     * into an int then throws.
     */
    @SerializedName("force_level")
    private Integer forceLevel;

    @SerializedName("forceMessage")
    private String forceMessage;

    @SerializedName("optionalMessage")
    private String optionalMessage;

    @SerializedName("status")
    private Integer status;

    @SerializedName("title")
    private String title;


    public String getActionButtonTitle() {
        return actionButtonTitle;
    }

    public List<Integer> getAndAllowedVersions() {
        return andAllowedVersions;
    }

    public String getAndURL() {
        return andURL;
    }

    public String getCancelButtonTitle() {
        return cancelButtonTitle;
    }

    public Integer getForceLevel() {
        return forceLevel;
    }

    public String getForceMessage() {
        return forceMessage;
    }

    public String getOptionalMessage() {
        return optionalMessage;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setActionButtonTitle(String actionButtonTitle) {
        this.actionButtonTitle = actionButtonTitle;
    }

    public void setAndAllowedVersions(List<Integer> andAllowedVersions) {
        this.andAllowedVersions = andAllowedVersions;
    }

    public void setAndURL(String andURL) {
        this.andURL = andURL;
    }

    public void setCancelButtonTitle(String cancelButtonTitle) {
        this.cancelButtonTitle = cancelButtonTitle;
    }

    public void setForceLevel(Integer forceLevel) {
        this.forceLevel = forceLevel;
    }

    public void setForceMessage(String forceMessage) {
        this.forceMessage = forceMessage;
    }

    public void setOptionalMessage(String optionalMessage) {
        this.optionalMessage = optionalMessage;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

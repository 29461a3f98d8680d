/*
 * Gson model of one flash news entry. Every field arrives as a String, including position and the
 * custom link flag, so callers compare or parse text rather than numbers or booleans. It
 * implements Serializable so it can be put into an Intent or Bundle as a Serializable extra.
 */
package com.cyrivan.chinapress.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlashNews implements Serializable {

    @SerializedName("position")
    private String position;

    /**
     * Held as text, not a boolean; this class does not interpret it.
     */
    @SerializedName("is_custom_link")
    private String is_custom_link;

    @SerializedName("custom_link_title")
    private String custom_link_title;

    @SerializedName("custom_link_url")
    private String custom_link_url;

    @SerializedName("short_link")
    private String short_link;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIs_custom_link() {
        return is_custom_link;
    }

    public void setIs_custom_link(String is_custom_link) {
        this.is_custom_link = is_custom_link;
    }

    public String getCustom_link_title() {
        return custom_link_title;
    }

    public void setCustom_link_title(String custom_link_title) {
        this.custom_link_title = custom_link_title;
    }

    public String getCustom_link_url() {
        return custom_link_url;
    }

    public void setCustom_link_url(String custom_link_url) {
        this.custom_link_url = custom_link_url;
    }

    public String getShort_link() {
        return short_link;
    }

    public void setShort_link(String short_link) {
        this.short_link = short_link;
    }
}

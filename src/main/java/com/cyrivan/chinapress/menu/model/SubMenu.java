/*
 * Holds one sub menu entry as read from JSON by Gson, with its parent's name, its place among
 * siblings and its link and display settings. Entries sort by sub_position through compareTo. They
 * pass between Android components as a Parcelable, writing thirteen values and reading them back
 * in the same order. MainMenu can copy most of these fields when a sub menu must act as a main
 * menu.
 */
package com.cyrivan.chinapress.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubMenu implements Comparable<SubMenu>, Parcelable {

    @SerializedName("id")
    private String id;

    /**
     * Names the parent this entry belongs under; MainMenu copies it into rootName.
     */
    @SerializedName("parent_name")
    private String parent_name;

    @SerializedName("sub_position")
    private int sub_position;

    @SerializedName("sub_category_name")
    private String sub_category_name;

    @SerializedName("is_webview")
    private String is_webview;

    @SerializedName("subdomain")
    private String subdomain;

    @SerializedName("url_or_api")
    private String url_or_api;

    @SerializedName("tag")
    private String tag;

    @SerializedName("image")
    private String image;

    /**
     * Kept as an int here, while MainMenu stores the same indicator as text; it goes to the parcel
     * with writeInt, not writeString.
     */
    @SerializedName("sub_indicator")
    private int sub_indicator;

    @SerializedName("tool_indicator")
    private String tool_indicator;

    @SerializedName("available_in_myfav_indicator")
    private String available_in_myfav_indicator;

    @SerializedName("default_in_myfav_indicator")
    private String default_in_myfav_indicator;

    public SubMenu() { }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getSub_indicator() {
        return sub_indicator;
    }

    public String getTool_indicator() {
        return tool_indicator;
    }

    public String getAvailable_in_myfav_indicator() {
        return available_in_myfav_indicator;
    }

    public String getDefault_in_myfav_indicator() {
        return default_in_myfav_indicator;
    }

    public String getIs_webview() {
        return is_webview;
    }

    public String getParent_name() {
        return parent_name;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public int getSub_position() {
        return sub_position;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl_or_api() {
        return url_or_api;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_webview(String is_webview) {
        this.is_webview = is_webview;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public void setSub_position(int sub_position) {
        this.sub_position = sub_position;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl_or_api(String url_or_api) {
        this.url_or_api = url_or_api;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(parent_name);
        // sub_position and sub_indicator are the two ints and must be read back with readInt at
        // the same places, third and tenth.
        parcel.writeInt(sub_position);
        parcel.writeString(sub_category_name);
        parcel.writeString(is_webview);
        parcel.writeString(subdomain);
        parcel.writeString(url_or_api);
        parcel.writeString(tag);
        parcel.writeString(image);
        parcel.writeInt(sub_indicator);
        parcel.writeString(tool_indicator);
        parcel.writeString(available_in_myfav_indicator);
        parcel.writeString(default_in_myfav_indicator);
    }

    /**
     * Reads in exactly the write order; a field added to one side but not the other shifts every
     * later value.
     */
    public SubMenu(Parcel parcel) {
        id = parcel.readString();
        parent_name = parcel.readString();
        sub_position = parcel.readInt();
        sub_category_name = parcel.readString();
        is_webview = parcel.readString();
        subdomain = parcel.readString();
        url_or_api = parcel.readString();
        tag = parcel.readString();
        image = parcel.readString();
        sub_indicator = parcel.readInt();
        tool_indicator = parcel.readString();
        available_in_myfav_indicator = parcel.readString();
        default_in_myfav_indicator = parcel.readString();
    }

    /**
     * Lets Android rebuild SubMenu objects and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SubMenu> CREATOR = new Creator<SubMenu>() {
        @Override
        public SubMenu createFromParcel(Parcel parcel) {
            return new SubMenu(parcel);
        }

        @Override
        public SubMenu[] newArray(int i) {
            return new SubMenu[i];
        }
    };

    @Override
    public int compareTo(SubMenu subMenu) {

        // Positions of 2 and 5 give 2 - 5 = -3, so the entry at 2 sorts first; equal positions
        // give 0, and a stable sort such as Collections.sort keeps their order.
        int compareTo = subMenu.getSub_position();

        // compare two instances by sub position, ascending
        return this.sub_position - compareTo;
    }
}

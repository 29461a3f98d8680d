/*
 * Holds one main menu entry as read from JSON by Gson through the annotated field names, and can
 * also be built from a SubMenu so that a sub menu can stand in as a main menu. The entry passes
 * between Android components as a Parcelable: writeToParcel and the Parcel constructor handle the
 * same eleven strings in the same order, and CREATOR ties the two together. rootName carries no
 * @SerializedName and starts null; the SubMenu constructor fills it with the parent name.
 */
package com.cyrivan.chinapress.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainMenu implements Parcelable {

    @SerializedName("mc_termid")
    private String mc_termid;

    @SerializedName("mc_name")
    private String mc_name;

    @SerializedName("mc_oricategory")
    private String mc_oricategory;

    @SerializedName("mc_termids")
    private String mc_termids;

    @SerializedName("sub_indicator")
    private String sub_indicator;

    @SerializedName("API")
    private String api;

    @SerializedName("is_webview")
    private String is_webview;

    @SerializedName("tag")
    private String tag;

    @SerializedName("available_in_myfav_indicator")
    private String available_in_myfav_indicator;

    @SerializedName("default_in_myfav_indicator")
    private String default_in_myfav_indicator;

    private String rootName = null;

    public MainMenu() {
    }

    /**
     * A sub menu that has sub menus of its own (sub_indicator 1) is shown as a main menu whose
     * children are the sub menus naming it as their parent.
     */
    public MainMenu(SubMenu subMenu) {
        // mc_oricategory has no SubMenu counterpart and stays null here; the other fields map by
        // meaning, e.g. subdomain becomes mc_termids and url_or_api becomes api.
        mc_termid = subMenu.getId();
        mc_name = subMenu.getSub_category_name();
        mc_termids = subMenu.getSubdomain();
        // The int indicator is turned into text to match this class's String field, so a sub
        // indicator of 1 becomes "1".
        sub_indicator = String.valueOf(subMenu.getSub_indicator());
        api = subMenu.getUrl_or_api();
        is_webview = subMenu.getIs_webview();
        tag = subMenu.getTag();
        available_in_myfav_indicator = subMenu.getAvailable_in_myfav_indicator();
        default_in_myfav_indicator = subMenu.getDefault_in_myfav_indicator();
        rootName = subMenu.getParent_name();
    }

    public String getMc_termid() {
        return mc_termid;
    }

    public String getAvailable_in_myfav_indicator() {
        return available_in_myfav_indicator;
    }

    public String getDefault_in_myfav_indicator() {
        return default_in_myfav_indicator;
    }

    public String getApi() {
        return api;
    }

    public String getIs_webview() {
        return is_webview;
    }

    public String getMc_name() {
        return mc_name;
    }

    public String getMc_oricategory() {
        return mc_oricategory;
    }

    public String getMc_termids() {
        return mc_termids;
    }

    public String getRootName() {
        return rootName;
    }

    public String getSub_indicator() {
        return sub_indicator;
    }

    public String getTag() {
        return tag;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setIs_webview(String is_webview) {
        this.is_webview = is_webview;
    }

    public void setMc_name(String mc_name) {
        this.mc_name = mc_name;
    }

    public void setMc_oricategory(String mc_oricategory) {
        this.mc_oricategory = mc_oricategory;
    }

    public void setMc_termid(String mc_termid) {
        this.mc_termid = mc_termid;
    }

    public void setMc_termids(String mc_termids) {
        this.mc_termids = mc_termids;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public void setSub_indicator(String sub_indicator) {
        this.sub_indicator = sub_indicator;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Every value is written as a string, nulls included, since Parcel.writeString accepts
        // null and readString gives it back.
        parcel.writeString(mc_termid);
        parcel.writeString(mc_name);
        parcel.writeString(mc_oricategory);
        parcel.writeString(mc_termids);
        parcel.writeString(sub_indicator);
        parcel.writeString(api);
        parcel.writeString(is_webview);
        parcel.writeString(tag);
        // rootName is written ninth, before the two favourites indicators, and the Parcel
        // constructor reads it at the same place; reordering either side shifts every later string
        // into the wrong field.
        parcel.writeString(rootName);
        parcel.writeString(available_in_myfav_indicator);
        parcel.writeString(default_in_myfav_indicator);
    }

    public MainMenu(Parcel parcel) {
        mc_termid = parcel.readString();
        mc_name = parcel.readString();
        mc_oricategory = parcel.readString();
        mc_termids = parcel.readString();
        sub_indicator = parcel.readString();
        api = parcel.readString();
        is_webview = parcel.readString();
        tag = parcel.readString();
        rootName = parcel.readString();
        available_in_myfav_indicator = parcel.readString();
        default_in_myfav_indicator = parcel.readString();
    }

    /**
     * Used by Android to rebuild MainMenu objects and arrays from a Parcel, e.g. when a list of
     * them passes through a Bundle.
     */
    public static final Parcelable.Creator<MainMenu> CREATOR = new Creator<MainMenu>() {

        @Override
        public MainMenu createFromParcel(Parcel parcel) {
            return new MainMenu(parcel);
        }

        @Override
        public MainMenu[] newArray(int i) {
            return new MainMenu[i];
        }
    };
}

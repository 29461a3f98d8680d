/*
 * Holds one linked article as read from JSON by Gson: its id, date, title, type, and web and
 * mobile URLs. It is Parcelable, writing the six strings in declaration order and reading them
 * back in that same order through a private constructor that only CREATOR calls.
 */
package com.cyrivan.chinapress.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LinkArticle implements Parcelable {

    @SerializedName("ID")
    private String ID;

    @SerializedName("post_date")
    private String post_date;

    @SerializedName("post_title")
    private String post_title;

    @SerializedName("post_type")
    private String post_type;

    @SerializedName("web_url")
    private String web_url;

    @SerializedName("mobile_url")
    private String mobile_url;

    public String getID() { return ID; }

    public String getMobile_url() {
        return mobile_url;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPost_type() {
        return post_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ID);
        parcel.writeString(post_date);
        parcel.writeString(post_title);
        parcel.writeString(post_type);
        parcel.writeString(web_url);
        parcel.writeString(mobile_url);
    }

    /**
     * Private, so other code rebuilds instances only through CREATOR; each read must match the
     * write order in writeToParcel or values land in the wrong field.
     */
    private LinkArticle(Parcel parcel) {
        ID = parcel.readString();
        post_date = parcel.readString();
        post_title = parcel.readString();
        post_type = parcel.readString();
        web_url = parcel.readString();
        mobile_url = parcel.readString();
    }

    /**
     * Gives Android the factory for single objects and arrays.
     */
    public static final Parcelable.Creator<LinkArticle> CREATOR = new Parcelable.Creator<LinkArticle>() {
        @Override
        public LinkArticle createFromParcel(Parcel parcel) {
            return new LinkArticle(parcel);
        }

        @Override
        public LinkArticle[] newArray(int i) {
            return new LinkArticle[i];
        }
    };
}

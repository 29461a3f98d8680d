package com.cyrivan.chinapress.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TVMenu implements Parcelable {

    @SerializedName("cat_id")
    private String cat_id;

    @SerializedName("cat_title")
    private String cat_title;

    @SerializedName("cat_api")
    private String cat_api;

    public TVMenu() {
    }

    protected TVMenu(Parcel in) {
        cat_id = in.readString();
        cat_title = in.readString();
        cat_api = in.readString();
    }

    public String getCat_title() {
        return cat_title;
    }

    public String getCat_api() {
        return cat_api;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cat_id);
        parcel.writeString(cat_title);
        parcel.writeString(cat_api);
    }

    public static final Creator<TVMenu> CREATOR = new Creator<TVMenu>() {
        @Override
        public TVMenu createFromParcel(Parcel in) {
            return new TVMenu(in);
        }

        @Override
        public TVMenu[] newArray(int size) {
            return new TVMenu[size];
        }
    };
}

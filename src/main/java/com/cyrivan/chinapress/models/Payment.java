/*
 * Holds a payment result's type and message, filled from JSON by Gson through the serialized names
 * and passed between Android components as a Parcelable.
 */
package com.cyrivan.chinapress.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Payment implements Parcelable {

    @SerializedName("type")
    private String type;

    @SerializedName("message")
    private String message;

    /**
     * Reads type then message, the same order writeToParcel writes them; changing one order
     * without the other would swap the two fields.
     */
    public Payment(Parcel in) {
        type = in.readString();
        message = in.readString();
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(message);
    }
}

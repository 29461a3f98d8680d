/*
 * Holds one article or ad item as read from JSON by Gson, with its post details, ad slot settings
 * and reaction counts stored as strings. Two fields live only in memory: isFavourite and adView
 * are transient, so Gson skips them, and they are not written to the Parcel either. The item is
 * Parcelable, writing twenty-three values in a fixed order that the Parcel constructor reads back,
 * and CREATOR connects Android to that constructor. The reaction getters turn the stored text into
 * ints on each call.
 */
package com.cyrivan.chinapress.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.annotations.SerializedName;

public class ArticleAds implements Parcelable {

    @SerializedName("ID")
    private String ID;

    @SerializedName("post_date")
    private String post_date;

    @SerializedName("post_title")
    private String post_title;

    @SerializedName("post_type")
    private String post_type;

    @SerializedName("cover_image")
    private String cover_image;

    @SerializedName("view_count")
    private String view_count;

    @SerializedName("webview_url")
    private String webview_url;

    @SerializedName("short_url")
    private String short_url;

    /**
     * weight is the only numeric field in the JSON mapping and goes to the parcel with writeInt;
     * every other JSON value is a string.
     */
    @SerializedName("weight")
    private int weight;

    @SerializedName("dfp_id")
    private String dfp_id;

    @SerializedName("height")
    private String height;

    @SerializedName("width")
    private String width;

    @SerializedName("term_combine")
    private String term_combine;

    @SerializedName("m_termid")
    private String m_termid;

    @SerializedName("m_name")
    private String m_name;

    @SerializedName("highlight")
    private String highlight;

    @SerializedName("hasAudio")
    private String hasAudio;

    @SerializedName("like")
    private String like;

    @SerializedName("sad")
    private String sad;

    @SerializedName("angry")
    private String angry;

    @SerializedName("shock")
    private String shock;

    @SerializedName("care")
    private String care;

    // Not in the JSON: null until the local favourites were looked up.
    private transient Boolean isFavourite;

    private String dreamFactory_api;
    /**
     * Holds a live View; being transient and left out of the parcel, it is null on any object
     * rebuilt from a Parcel.
     */
    private transient View adView;

    public ArticleAds() { }

    /** The reaction counts, as numbers; a missing count throws NumberFormatException. */
    public int getLike() {
        // Parsing happens on every call, so "12" gives 12, while text with a decimal point or
        // letters throws just as a missing count does.
        return Integer.parseInt(like);
    }

    public int getSad() {
        return Integer.parseInt(sad);
    }

    public int getAngry() {
        return Integer.parseInt(angry);
    }

    public int getShock() {
        return Integer.parseInt(shock);
    }

    public int getCare() {
        return Integer.parseInt(care);
    }

    /**
     * Returns the boxed value so the not-yet-looked-up state can be null; callers that unbox it
     * must check for null first or get a NullPointerException.
     */
    public Boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Takes a primitive, so it can only set true or false; once set, the field cannot go back to
     * null through this class.
     */
    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public View getAdView() {
        return adView;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getDfp_id() {
        return dfp_id;
    }

    public String getDreamFactory_api() {
        return dreamFactory_api;
    }

    public String getHasAudio() {
        return hasAudio;
    }

    public String getID() {
        return ID;
    }

    public String getM_name() {
        return m_name;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getShort_url() {
        return short_url;
    }

    public String getView_count() {
        return view_count;
    }

    public String getWebview_url() {
        return webview_url;
    }

    /**
     * Attaches a view built elsewhere; within this class only getAdView reads it.
     */
    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setDfp_id(String dfp_id) {
        this.dfp_id = dfp_id;
    }

    public void setDreamFactory_api(String dreamFactory_api) {
        this.dreamFactory_api = dreamFactory_api;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public void setWebview_url(String webview_url) {
        this.webview_url = webview_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order matters: dreamFactory_api sits between hasAudio and the five reaction counts, and
        // the Parcel constructor reads in this same order.
        parcel.writeString(ID);
        parcel.writeString(post_date);
        parcel.writeString(post_title);
        parcel.writeString(post_type);
        parcel.writeString(cover_image);
        parcel.writeString(view_count);
        parcel.writeString(webview_url);
        parcel.writeString(short_url);
        // The one int in the sequence; reading it back with readString instead would misalign
        // every later value.
        parcel.writeInt(weight);
        parcel.writeString(dfp_id);
        parcel.writeString(height);
        parcel.writeString(width);
        parcel.writeString(term_combine);
        parcel.writeString(m_termid);
        parcel.writeString(m_name);
        parcel.writeString(highlight);
        parcel.writeString(hasAudio);
        parcel.writeString(dreamFactory_api);
        parcel.writeString(like);
        parcel.writeString(sad);
        parcel.writeString(angry);
        parcel.writeString(shock);
        parcel.writeString(care);
    }

    /**
     * Reads the twenty-three values in the same order they were written; any change to one side must
     * be made to the other.
     */
    public ArticleAds(Parcel parcel) {
        ID = parcel.readString();
        post_date = parcel.readString();
        post_title = parcel.readString();
        post_type = parcel.readString();
        cover_image = parcel.readString();
        view_count = parcel.readString();
        webview_url = parcel.readString();
        short_url = parcel.readString();
        weight = parcel.readInt();
        dfp_id = parcel.readString();
        height = parcel.readString();
        width = parcel.readString();
        term_combine = parcel.readString();
        m_termid = parcel.readString();
        m_name = parcel.readString();
        highlight = parcel.readString();
        hasAudio = parcel.readString();
        dreamFactory_api = parcel.readString();
        like = parcel.readString();
        sad = parcel.readString();
        angry = parcel.readString();
        shock = parcel.readString();
        care = parcel.readString();
    }

    /**
     * Android calls this to rebuild ArticleAds items and arrays from a Parcel; isFavourite and
     * adView come back null.
     */
    public static final Parcelable.Creator<ArticleAds> CREATOR = new Parcelable.Creator<ArticleAds>() {
        @Override
        public ArticleAds createFromParcel(Parcel parcel) {
            return new ArticleAds(parcel);
        }

        @Override
        public ArticleAds[] newArray(int i) {
            return new ArticleAds[i];
        }
    };
}

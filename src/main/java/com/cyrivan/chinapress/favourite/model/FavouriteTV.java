package com.cyrivan.chinapress.favourite.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "favourite_tv")
public class FavouriteTV {

    /**
     * Local row key. Room treats 0 as unset on insert and assigns the next value.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;

    @SerializedName("cat_ids")
    private String cat_ids;
    @SerializedName("cat_title")
    private String cat_title;
    private String id;
    @SerializedName("post_content")
    private String post_content;
    @SerializedName("post_date")
    private String post_date;
    @SerializedName("post_thumbnail")
    private String post_thumbnail;
    @SerializedName("post_title")
    private String post_title;
    /**
     * Stored as text, so any numeric use has to parse it first.
     */
    @SerializedName("video_view_count")
    private String video_view_count;



    public String getCat_ids() {
        return cat_ids;
    }

    public String getCat_title() {
        return cat_title;
    }

    public String getId() {
        return id;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getPost_thumbnail() {
        return post_thumbnail;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getVideo_view_count() {
        return video_view_count;
    }

    public int get_id() {
        return _id;
    }

    public void setCat_ids(String cat_ids) {
        this.cat_ids = cat_ids;
    }

    public void setCat_title(String cat_title) {
        this.cat_title = cat_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setPost_thumbnail(String post_thumbnail) {
        this.post_thumbnail = post_thumbnail;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setVideo_view_count(String video_view_count) {
        this.video_view_count = video_view_count;
    }

    /**
     * Room uses this setter to fill in the generated key when it reads rows back.
     */
    public void set_id(int _id) {
        this._id = _id;
    }
}

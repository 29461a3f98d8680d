package com.cyrivan.chinapress.tv.model;

import com.google.gson.annotations.SerializedName;

public class TVListing {

    @SerializedName("id")
    private String id;

    @SerializedName("post_title")
    private String post_title;

    @SerializedName("post_content")
    private String post_content;

    @SerializedName("post_date")
    private String post_date;

    @SerializedName("post_thumbnail")
    private String post_thumbnail;

    @SerializedName("video_view_count")
    private String video_view_count;

    @SerializedName("cat_ids")
    private String cat_ids;

    @SerializedName("cat_title")
    private String cat_title;

    // Not in the JSON: null until the local favourites were looked up.
    private transient Boolean isFavourite;

    public String getId() {
        return id;
    }

    public String getPost_title() {
        return post_title;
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

    public String getVideo_view_count() {
        return video_view_count;
    }

    public String getCat_ids() {
        return cat_ids;
    }

    public String getCat_title() {
        return cat_title;
    }

    public Boolean isFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }
}

/*
 * Room entity for one saved favourite, stored in table "favourite_tbl_v8" and read and written
 * through plain getters and setters, which Room uses for its private fields. Each row holds an
 * article's title, links, image, date, category and view count. The _id key is generated by Room
 * on insert.
 */
package com.cyrivan.chinapress.favourite.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "favourite_tbl_v8")
public class Favourite {

    /**
     * The seven text columns start as empty strings, so an unset one is stored as "" rather than
     * null; isMainFragment and view_count have no default and stay null until their setters are
     * called.
     */
    private String title = "";
    private String webview_url = "";
    private String img_url = "";
    private String short_url = "";
    private String datetime = "";
    private String category = "";
    private String category_color = "";
    /** Where the favourite was saved from: mainFragment, subFragment, tagActivity... */
    private String isMainFragment;
    private String view_count;
    /**
     * news_id is a separate column from the _id key, so the same news_id can appear in more than
     * one row unless the inserting code prevents it.
     */
    private int news_id;
    /**
     * With autoGenerate, an _id of 0 counts as unset, so Room assigns a new key on insert; a
     * nonzero value is written as given.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;


    public String getIsMainFragment() {
        return isMainFragment;
    }

    public void setIsMainFragment(String isMainFragment) {
        this.isMainFragment = isMainFragment;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory_color() {
        return category_color;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getNews_id() {
        return news_id;
    }

    public String getShort_url() {
        return short_url;
    }

    public String getTitle() {
        return title;
    }

    public String getWebview_url() {
        return webview_url;
    }

    public int get_id() {
        return _id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_color(String category_color) {
        this.category_color = category_color;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebview_url(String webview_url) {
        this.webview_url = webview_url;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}

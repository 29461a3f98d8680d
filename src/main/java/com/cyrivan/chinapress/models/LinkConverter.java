/*
 * Gson model of a link conversion response: a status flag, an article and a "to" string. It has
 * only getters, so Gson fills the fields by reflection.
 */
package com.cyrivan.chinapress.models;

import com.google.gson.annotations.SerializedName;

public class LinkConverter {

    @SerializedName("status")
    private boolean status;

    @SerializedName("article")
    private LinkArticle article;

    @SerializedName("to")
    private String to;

    public boolean getStatus() {
        return status;
    }

    public LinkArticle getArticle() {
        return article;
    }

    public String getTo() {
        return to;
    }
}

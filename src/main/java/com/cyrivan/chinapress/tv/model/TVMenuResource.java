package com.cyrivan.chinapress.tv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVMenuResource {

    @SerializedName("resource")
    private List<TVMenu> resource;

    public List<TVMenu> getMenuResource() {
        return resource;
    }
}

package com.cyrivan.chinapress.tv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVListingResource {

    @SerializedName("resource")
    private List<TVListing> resource;

    public List<TVListing> getResource() {
        return resource;
    }
}

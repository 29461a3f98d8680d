/*
 * Gson wrapper for a response whose "resource" array holds the flash news entries.
 */
package com.cyrivan.chinapress.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlashNewsResource {

    @SerializedName("resource")
    private List<FlashNews> resource;

    public List<FlashNews> getResource() {
        return resource;
    }
}

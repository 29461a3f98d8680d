/*
 * Gson wrapper for a response whose "resource" array holds the main menus.
 */
package com.cyrivan.chinapress.menu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainMenuResource {

    @SerializedName("resource")
    private List<MainMenu> resource;

    public List<MainMenu> getResource() {
        return resource;
    }
}

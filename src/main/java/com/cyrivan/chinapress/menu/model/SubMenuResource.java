/*
 * Gson wrapper for a response whose "resource" array holds the sub menus.
 */
package com.cyrivan.chinapress.menu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubMenuResource {

    @SerializedName("resource")
    private List<SubMenu> resource;

    public List<SubMenu> getResource() {
        return resource;
    }
}

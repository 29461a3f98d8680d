/*
 * Holds one side menu entry: an image resource id, a label, a payload string and an isUrl flag,
 * all set only in the constructor.
 */
package com.cyrivan.chinapress.models;

public class SideMenu {

    private int imgResID;
    private String itemName;
    private String payload;
    private boolean isUrl;

    /**
     * Takes isUrl before payload, the reverse of the field order.
     */
    public SideMenu(int imgResID, String itemName, boolean isUrl, String payload) {
        this.imgResID = imgResID;
        this.itemName = itemName;
        this.isUrl = isUrl;
        this.payload = payload;
    }

    public int getImgResID() {
        return imgResID;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPayload() {
        return payload;
    }
}

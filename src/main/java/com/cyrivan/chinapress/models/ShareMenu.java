/*
 * One share option, pairing an int named res with a text label; both are set through setters.
 */
package com.cyrivan.chinapress.models;

public class ShareMenu {

    private int res;
    private String text;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

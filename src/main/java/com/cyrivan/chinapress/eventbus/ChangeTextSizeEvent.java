package com.cyrivan.chinapress.eventbus;

/**
 * Tells the open article that the reader changed the text size.
 */
public class ChangeTextSizeEvent {

    private boolean changeTextSize;

    public boolean isChangeTextSize() {
        return changeTextSize;
    }

    public void setChangeTextSize(boolean changeTextSize) {
        this.changeTextSize = changeTextSize;
    }
}

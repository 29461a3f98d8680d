/*
 * Builds a script that rewrites the viewport meta tag to the given width with zoom fixed and
 * disabled; width 320 yields width=320.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class AdRequest extends LoadRequest {

    private int width;
    private int height;

    public AdRequest(boolean isTest, int width, int height) {
        super(isTest);
        this.width = width;
        this.height = height;
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.querySelector('meta[name=viewport]').setAttribute('content', 'width=%d, initial-scale=1.0, maximum-scale=1.0, user-scalable=0')", width);
    }

}

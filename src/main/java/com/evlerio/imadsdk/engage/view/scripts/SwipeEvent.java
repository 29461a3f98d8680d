/*
 * Builds a script that posts adWillExpand with the given value, for example adWillExpand:1, into
 * the page's first iframe, targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class SwipeEvent extends LoadRequest {

    private int value;

    public SwipeEvent(boolean isTest, int value) {
        super(isTest);
        this.value = value;
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('adWillExpand:%d', '%s');", value, url);
    }

}

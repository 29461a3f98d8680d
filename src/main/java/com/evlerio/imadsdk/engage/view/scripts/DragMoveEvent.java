/*
 * Builds a script that posts y with the given offset, for example y:120, into the first iframe,
 * targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class DragMoveEvent extends LoadRequest {

    private int y;

    public DragMoveEvent(boolean isTest, int y) {
        super(isTest);
        this.y = y;
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('y:%d', '%s');", y, url);
    }

}

/*
 * Builds a script that posts collapsed into the page's first iframe, targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class CollapsedEvent extends LoadRequest {

    public CollapsedEvent(boolean isTest) {
        super(isTest);
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('collapsed', '%s');", url);
    }
}

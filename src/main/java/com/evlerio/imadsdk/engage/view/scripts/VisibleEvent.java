/*
 * Builds a script that posts visible into the page's first iframe, targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class VisibleEvent extends LoadRequest {

    public VisibleEvent(boolean isTest) {
        super(isTest);
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('visible', '%s');", url);
    }
}

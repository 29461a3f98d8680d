/*
 * Builds a script that posts expanded into the page's first iframe, targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class ExpandedEvent extends LoadRequest {

    public ExpandedEvent(boolean isTest) {
        super(isTest);
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('expanded', '%s');", url);
    }
}

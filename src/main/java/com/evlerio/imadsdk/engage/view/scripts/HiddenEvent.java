/*
 * Builds a script that posts hidden into the page's first iframe, targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class HiddenEvent extends LoadRequest {

    public HiddenEvent(boolean isTest) {
        super(isTest);
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('hidden', '%s');", url);
    }
}

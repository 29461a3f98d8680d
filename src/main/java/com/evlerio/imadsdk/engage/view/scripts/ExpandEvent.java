/*
 * Builds a script that posts expand into the page's first iframe, targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class ExpandEvent extends LoadRequest {

    public ExpandEvent(boolean isTest) {
        super(isTest);
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('expand', '%s');", url);
    }
}

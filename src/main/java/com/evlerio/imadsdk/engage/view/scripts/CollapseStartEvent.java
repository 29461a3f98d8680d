/*
 * Builds a script that posts collapseStart into the page's first iframe, targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class CollapseStartEvent extends LoadRequest {

    public CollapseStartEvent(boolean isTest) {
        super(isTest);
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('collapseStart', '%s');", url);
    }
}

/*
 * Builds a script that posts hidePreview into the page's first iframe, targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class HidePreviewEvent extends LoadRequest {

    public HidePreviewEvent(boolean isTest) {
        super(isTest);
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('hidePreview', '%s');", url);
    }
}

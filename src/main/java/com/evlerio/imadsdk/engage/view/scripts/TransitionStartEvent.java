/*
 * Builds a script that posts transitionStart into the page's first iframe, targeted at the base URL.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class TransitionStartEvent extends LoadRequest {

    public TransitionStartEvent(boolean isTest) {
        super(isTest);
    }

    @Override
    public String getScript() {
        return String.format("javascript:document.getElementsByTagName('iframe')[0].contentWindow.postMessage('transitionStart', '%s');", url);
    }
}

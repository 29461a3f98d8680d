/*
 * Base for scripts loaded into the ad web view; each holds the base URL that the test flag
 * selects.
 */
package com.evlerio.imadsdk.engage.view.scripts;

import com.evlerio.imadsdk.engage.endpoint.UrlProvider;

public abstract class LoadRequest {

    protected String url;

    public LoadRequest(boolean isTest) {
        this.url = UrlProvider.getBaseUrl(isTest);
    }

    public abstract String getScript();
}

/*
 * Builds a javascript: URL that resizes the page's first iframe and, if present, its first div,
 * then posts the available width and height into that iframe with the base URL as the target
 * origin.
 */
package com.evlerio.imadsdk.engage.view.scripts;

public class ResizeEvent extends LoadRequest {

    private int iframeWidth;
    private int iframeHeight;
    private int divWidth;
    private int divHeight;
    private int availableWidth;
    private int availableHeight;

    public ResizeEvent(boolean isTest, int iframeWidth, int iframeHeight, int divWidth, int divHeight, int availableWidth, int availableHeight) {
        super(isTest);
        this.iframeWidth = iframeWidth;
        this.iframeHeight = iframeHeight;
        this.divWidth = divWidth;
        this.divHeight = divHeight;
        this.availableWidth = availableWidth;
        this.availableHeight = availableHeight;
    }

    @Override
    public String getScript() {
        // Arguments fill the placeholders in order: url, iframe width and height, div width and
        // height, then available width and height. For example, availableWidth 360 posts
        // availableWidth:360. With no div, only the iframe is resized.
        return "javascript:" + String.format("var K_INNITY_AD_SERVER_DOMAIN = '%s';\n" +
                "var iframes = document.getElementsByTagName('iframe');\n" +
                "iframes[0].style.width='%dpx';\n" +
                "iframes[0].style.height='%dpx';\n" +
                "var divs = document.getElementsByTagName('div');\n" +
                "if (divs.length) {\n" +
                "divs[0].style.width='%dpx';\n" +
                "divs[0].style.height='%dpx';\n" +
                "divs[0].style.position='static';\n" +
                "}\n"
                +
                "iframes[0].contentWindow.postMessage('availableWidth:%d', K_INNITY_AD_SERVER_DOMAIN);\n"
                +
                "iframes[0].contentWindow.postMessage('availableHeight:%d', K_INNITY_AD_SERVER_DOMAIN);\n"
                , url, iframeWidth, iframeHeight, divWidth, divHeight, availableWidth, availableHeight);
    }

}

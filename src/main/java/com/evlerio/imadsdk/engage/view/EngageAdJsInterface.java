/*
 * Acts as the JavaScript bridge for an ad WebView: the page stores JSON-encoded resize and expand
 * properties and later triggers actions that forward those stored values to an EngageAdListener.
 * setResizeProperties and setExpandProperties parse their JSON into lazily created property
 * objects, merging keys into them across calls. resize, close, expand and expandWithTransition
 * then read those objects. Size queries answer with JSON strings built from the display metrics,
 * the listener's screen height, or the configuration's available area. The listener must be set
 * with setCallback before the page calls getScreenSize, getMaxSize or fireTouchConsumed, because
 * those use it without a null check.
 */
package com.evlerio.imadsdk.engage.view;

import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import com.evlerio.imadsdk.common.utils.JsonUtils;
import com.evlerio.imadsdk.common.util.ScreenUtils;
import com.evlerio.imadsdk.engage.EngageAdConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class EngageAdJsInterface {

    /**
     * Stays null until setResizeProperties receives JSON that parses; after that the same object
     * is updated in place.
     */
    private ResizeProperties resizeProperties = null;
    private ExpandProperties expandProperties = null;
    private DisplayMetrics displayMetrics;
    private EngageAdConfiguration configuration;

    /**
     * All page actions are forwarded here, and most methods do nothing while it is null.
     */
    private EngageAdListener callback = null;

    public EngageAdJsInterface(DisplayMetrics displayMetrics, EngageAdConfiguration configuration) {
        this.displayMetrics = displayMetrics;
        this.configuration = configuration;
    }

    @JavascriptInterface
    public void adLoaded() {
        if(callback != null) {
            callback.adLoaded();
        }
    }

    @JavascriptInterface
    public void close() {
        if(resizeProperties == null) {
            return;
        }
        // Unset fields stay at -1, so close only acts once all four values have been set to
        // non-negative numbers. For example, after {"width":320,"height":50} alone, offsetX is
        // still -1 and nothing happens.
        if(resizeProperties.width < 0 || resizeProperties.height < 0 || resizeProperties.offsetX < 0 || resizeProperties.offsetY < 0) {
            return;
        }
        if(callback != null) {
            callback.close(resizeProperties.width, resizeProperties.height, resizeProperties.offsetX, resizeProperties.offsetY);
        }
    }

    @JavascriptInterface
    public void expand() {
        // expand() reads the expand properties; with none set, the
        // callback gets 0 by 0.
        double width = 0, height = 0;
        if(expandProperties != null) {
            width = expandProperties.width;
            height = expandProperties.height;
        }
        if(callback != null) {
            callback.expand(width, height);
        }
    }

    @JavascriptInterface
    public void expandWithTransition() {
        // Uses the resize properties rather than the expand ones and skips the non-negative check,
        // so fields that were never set arrive at the listener as -1.
        double width = 0, height = 0;
        if(resizeProperties != null) {
            width = resizeProperties.width;
            height = resizeProperties.height;
        }
        if(callback != null) {
            callback.expandWithTransition(width, height);
        }
    }

    @JavascriptInterface
    public void fireTouchConsumed() {
        callback.fireTouchConsumed();
    }

    @JavascriptInterface
    public String getExpandProperties() {
        // An empty string, not JSON, tells the page that no expand properties have been set yet.
        if(expandProperties == null) {
            return "";
        }
        return JsonUtils.stringify(expandProperties.toJson());
    }

    @JavascriptInterface
    public String getMaxSize() {
        return getScreenSize();
    }

    @JavascriptInterface
    public String getResizeProperties() {
        if(resizeProperties == null) {
            return "";
        }
        return JsonUtils.stringify(resizeProperties.toJson());
    }

    @JavascriptInterface
    public String getScreenSize() {

        // By default the width is the display width in dp, and the height is the listener's screen
        // height converted from pixels to dp.
        float width = ScreenUtils.getScreenWidthDp(displayMetrics),
                height = ScreenUtils.pxToDp(callback.getScreenHeight(), displayMetrics);

        // A configured available area replaces both values with the size of that rectangle,
        // converted from pixels to dp.
        if(configuration != null && configuration.getAvailableArea() != null) {
            height = ScreenUtils.pxToDp(configuration.getAvailableArea().bottom - configuration.getAvailableArea().top, displayMetrics);
            width = ScreenUtils.pxToDp(configuration.getAvailableArea().right - configuration.getAvailableArea().left, displayMetrics);
        }

        JSONObject screenSize = new JSONObject();
        try {
            screenSize.put("width", width);
            screenSize.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsonUtils.stringify(screenSize);
    }

    @JavascriptInterface
    public boolean checkNotch() {
        // Always reports that there is no notch.
        return false;
    }

    @JavascriptInterface
    public void resize() {

        if(resizeProperties == null) {
            return;
        }
        // Uses the same rule as close: the callback runs only when every size and offset field is
        // non-negative.
        if(resizeProperties.width < 0 || resizeProperties.height < 0 || resizeProperties.offsetX < 0 || resizeProperties.offsetY < 0) {
            return;
        }
        if(callback != null) {
            callback.resize(resizeProperties.width, resizeProperties.height, resizeProperties.offsetX, resizeProperties.offsetY);
        }
    }

    public void setCallback(EngageAdListener callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void setExpandProperties(String data) {
        JSONObject properties = JsonUtils.parse(data);
        if(properties == null) {
            return;
        }
        // Because the existing object is reused, keys missing from a later JSON string keep their
        // earlier values.
        if(expandProperties == null) {
            expandProperties = new ExpandProperties();
        }
        expandProperties.fromJson(properties);
    }

    @JavascriptInterface
    public void setResizeProperties(String data) {
        JSONObject properties = JsonUtils.parse(data);
        if(properties == null) {
            return;
        }
        if(resizeProperties == null) {
            resizeProperties = new ResizeProperties();
        }
        resizeProperties.fromJson(properties);
    }

    @JavascriptInterface
    public void unload() {
        if(callback != null) {
            callback.adUnloaded();
        }
    }

    /**
     * The -1 defaults mark a field as unset, and resize and close check for that value.
     */
    private static class ResizeProperties {

        private double width = -1, height = -1, offsetX = -1, offsetY = -1;
        private boolean allowOffscreen = false;

        JSONObject toJson() {
            final JSONObject json = new JSONObject();
            try {
                json.put("width", width);
                json.put("height", height);
                json.put("offsetX", offsetX);
                json.put("offsetY", offsetY);
                json.put("allowOffscreen", allowOffscreen);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Each key is applied only if present and readable with the right type. A value that
         * cannot be converted leaves the previous one unchanged, with no error reported to the
         * page.
         */
        void fromJson(final JSONObject json) {
            if(json.has("width")) {
                try {
                    width = json.getDouble("width");
                }
                catch (Exception ignored) {}
            }
            if(json.has("height")) {
                try {
                    height = json.getDouble("height");
                }
                catch (Exception ignored) {}
            }
            if(json.has("offsetX")) {
                try {
                    offsetX = json.getDouble("offsetX");
                }
                catch (Exception ignored) {}
            }
            if(json.has("offsetY")) {
                try {
                    offsetY = json.getDouble("offsetY");
                }
                catch (Exception ignored) {}
            }
            if(json.has("allowOffscreen")) {
                try {
                    allowOffscreen = json.getBoolean("allowOffscreen");
                }
                catch (Exception ignored) {}
            }
        }
    }

    /**
     * modal starts true and fromJson never changes it, so toJson always reports isModal as true.
     * Width and height default to 0.
     */
    private static class ExpandProperties {

        private double width = 0, height = 0;
        private boolean modal = true;

        JSONObject toJson() {
            final JSONObject json = new JSONObject();
            try {
                json.put("width", width);
                json.put("height", height);
                json.put("isModal", modal);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        void fromJson(final JSONObject json) {
            if(json.has("width")) {
                try {
                    width = json.getDouble("width");
                }
                catch (Exception ignored) {}
            }
            if(json.has("height")) {
                try {
                    height = json.getDouble("height");
                }
                catch (Exception ignored) {}
            }
        }
    }

    /**
     * Implemented by the view hosting the ad. getScreenHeight must return pixels, because
     * getScreenSize converts the value to dp.
     */
    public interface EngageAdListener {
        void adLoaded();
        void adUnloaded();
        void resize(double width, double height, double offsetX, double offsetY);
        void close(double width, double height, double offsetX, double offsetY);
        void expand(double width, double height);
        void expandWithTransition(double width, double height);
        int getScreenHeight();
        void fireTouchConsumed();
    }
}

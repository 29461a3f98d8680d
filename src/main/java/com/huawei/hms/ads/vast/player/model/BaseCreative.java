/*
 * Holds the fields shared by every ad creative and fills several of them from a map of creative
 * extensions keyed by type. Storing that map through setTypeToCreativeExtension reads the minimum
 * show time and ratio, the app package, the click actions and the intent URI from it. Each read
 * goes through getExtensionValue, which yields an empty string when there is no map or no such
 * key. toContentRecord later copies the identifiers into a ContentRecord and lays extension values
 * over them, and getParamFromServer wraps one extension value for callers. Subclasses supply size
 * matching through isMatchStrategy.
 */
package com.huawei.hms.ads.vast.player.model;

import android.text.TextUtils;

import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.openalliance.ad.utils.SecretUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ContentRecord;
import unnamed.Logger;
import unnamed.ParamFromServer;

public abstract class BaseCreative implements CreativeResource {
    public static final String EXTENSION_PARAM_FROM_SERVER = "paramfromserver";
    public static final String FILTE_RDUPLICATE_EVENT_STRATEGY = "filterDuplicateEventStrategy";
    public static final String TAG = "BaseCreative";
    public Map<String, CreativeExtension> adExtensions;
    public String appPackage = "";
    /**
     * Starts empty and stays the same list object; parseClickActionList clears and refills it
     * rather than replacing it.
     */
    public List<Integer> clickActionList = new ArrayList();
    public String contentId;
    public String ctrlSwitchs;
    public int exposure;
    public int index;
    public String intentUri;
    /**
     * Used when the extensions give no usable minEffectiveShowRatio; a blank or non-numeric value
     * leaves the current number unchanged.
     */
    public int minShowRatio = 50;
    public String requestId;
    public int requestType = 0;
    public String showId;
    public String slotId;
    public Map<String, CreativeExtension> typeToCreativeExtension;
    public int adType = 60;
    /**
     * Default of 500, kept unless minEffectiveShowTime holds a parseable long; for example "1000"
     * sets 1000 and "abc" is only logged.
     */
    public long minShowDuration = 500;

    public abstract boolean isMatchStrategy(AdViewStrategy adViewStrategy, int width, int height);

    public static void applyFilterDuplicateEventStrategy(ContentRecord record, CreativeExtension extension) {
        // Overwrites any control switches the record already carries with the extension value.
        record.ctrlSwitchs = extension.getValue();
    }

    public static CreativeExtension extractParamFromServer(Map<String, CreativeExtension> extension) {
        return extension.get(EXTENSION_PARAM_FROM_SERVER);
    }

    public static Prediction<CreativeExtension> getFilterDuplicateEventPrediction(Map<String, CreativeExtension> extension) {
        return Prediction.ofNullable(extension.get(FILTE_RDUPLICATE_EVENT_STRATEGY));
    }

    public static Prediction<CreativeExtension> getParamFromServerPrediction(Map<String, CreativeExtension> extension) {
        return Prediction.ofNullable(extension.get(EXTENSION_PARAM_FROM_SERVER));
    }

    public static ParamFromServer newParamFromServer(String value) {
        ParamFromServer param = new ParamFromServer();
        param.value = value;
        return param;
    }

    private void parseIntentUri() {
        // A missing extension gives "" rather than null, so calling the setter again with a map
        // that lacks this key clears an earlier value; parseAppPackage behaves the same way.
        this.intentUri = getExtensionValue("intentUri");
    }

    private void parseAppPackage() {
        this.appPackage = getExtensionValue("appPackage");
    }

    private void parseClickActionList() {
        // Splits a comma list such as "1,3" into [1, 3]; the old list is cleared only when the
        // value is non-empty, so a missing key keeps the previous actions.
        String strCilckActions = getExtensionValue("clickActionList");
        if (!TextUtils.isEmpty(strCilckActions)) {
            String[] actionList = strCilckActions.split(",");
            if (actionList == null || actionList.length == 0) {
                return;
            }
            this.clickActionList.clear();
            for (String action : actionList) {
                Integer type = convertStringToInt(action);
                if (type == null) {
                    // Stops at the first entry that is not an integer and keeps those already
                    // added: "1, 3" leaves only [1], because " 3" with its space does not parse.
                    return;
                }
                this.clickActionList.add(type);
            }
        }
    }

    private Integer convertStringToInt(String str) {
        try {
            return Integer.valueOf(Integer.parseInt(str));
        } catch (NumberFormatException e) {
            Logger.log(TAG, "convertStringToInt NumberFormatException");
            // Returns null to tell the caller the parse failed, instead of substituting a default
            // number.
            return null;
        }
    }

    private void parseMinShowDuration() {
        String minShowDurationCode = getExtensionValue("minEffectiveShowTime");
        try {
            if (!StringUtils.isBlank(minShowDurationCode)) {
                this.minShowDuration = Long.parseLong(minShowDurationCode);
            }
        } catch (NumberFormatException e) {
            Logger.log(TAG, "setMinShowDuration NumberFormatException " + e.getClass().getName());
        }
    }

    private void parseMinShowRatio() {
        String minShowRatioCode = getExtensionValue("minEffectiveShowRatio");
        try {
            if (!StringUtils.isBlank(minShowRatioCode)) {
                this.minShowRatio = Integer.parseInt(minShowRatioCode);
            }
        } catch (NumberFormatException e) {
            Logger.log(TAG, "setMinShowRatio NumberFormatException " + e.getClass().getName());
        }
    }

    public static CreativeExtension getCreativeExtension(String key, Map<String, CreativeExtension> extension) {
        return extension.get(key);
    }

    public Map<String, CreativeExtension> getAdExtensionMap() {
        return this.adExtensions;
    }

    public int getAdType() {
        return this.adType;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    public List<Integer> getClickActionList() {
        return this.clickActionList;
    }

    public String getContentId() {
        return this.contentId;
    }

    public int getExposure() {
        return this.exposure;
    }

    /**
     * Returns the value stored under key, or an empty string when no map has been set or the key
     * is absent, so callers need no null check in those cases.
     */
    public String getExtensionValue(String key) {
        return Prediction.ofNullable(getTypeToCreativeExtension())
                .map(extensionMap -> getCreativeExtension(key, extensionMap))
                .map(CreativeExtension::getValue)
                .orElse("");
    }

    public int getIndex() {
        return this.index;
    }

    public String getIntentUri() {
        return this.intentUri;
    }

    public long getMinShowDuration() {
        return this.minShowDuration;
    }

    public int getMinShowRatio() {
        return this.minShowRatio;
    }

    public ParamFromServer getParamFromServer() {
        // Wraps the paramfromserver extension value in a ParamFromServer; when there is no map or
        // no such entry, a new ParamFromServer is returned instead, so the result is not null.
        return Prediction.ofNullable(this.typeToCreativeExtension)
                .map(BaseCreative::extractParamFromServer)
                .map(CreativeExtension::getValue)
                .map(BaseCreative::newParamFromServer)
                .orElse(new ParamFromServer());
    }

    public String getRequestId() {
        return this.requestId;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public String getShowId() {
        return this.showId;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return this.typeToCreativeExtension;
    }

    public void setAdExtension(Map<String, CreativeExtension> extension) {
        this.adExtensions = extension;
    }

    public void setAdType(int type) {
        this.adType = type;
    }

    public void setAppPackage(String packageName) {
        this.appPackage = packageName;
    }

    public void setContentId(String id) {
        this.contentId = id;
    }

    public void setExposure(int ratio) {
        this.exposure = ratio;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setShowId(String id) {
        this.showId = id;
    }

    public void setSlotId(String id) {
        this.slotId = id;
    }

    public void setTypeToCreativeExtension(Map<String, CreativeExtension> extension) {
        // The map must be stored before the parse calls, because each of them reads it back
        // through getExtensionValue; subclasses add their own parsing after calling this method.
        this.typeToCreativeExtension = extension;
        parseMinShowDuration();
        parseMinShowRatio();
        parseAppPackage();
        parseClickActionList();
        parseIntentUri();
    }

    public ContentRecord toContentRecord() {
        // Builds the record from the identifier fields and the work key bytes of the application
        // context; the paramfromserver extension, when present, becomes the record's extension
        // value.
        ContentRecord record = new ContentRecord();
        record.slotId = this.slotId;
        record.contentId = this.contentId;
        record.adType = this.adType;
        record.showId = this.showId;
        record.ctrlSwitchs = this.ctrlSwitchs;
        record.requestId = this.requestId;
        record.requestType = this.requestType;
        record.exposure = this.exposure;
        // Requires VastApplication to hold a context, because the work key is read from it for
        // every record built.
        record.setWorkKey(SecretUtil.getWorkKeyBytes(VastApplication.getContext().getApplicationContext()));
        Prediction.ofNullable(this.typeToCreativeExtension)
                .flatMap(BaseCreative::getParamFromServerPrediction)
                .ifPresent(extension -> applyExtensionValue(record, extension));
        // A filter strategy extension, when present, replaces the control switches set above
        Prediction.ofNullable(this.typeToCreativeExtension)
                .flatMap(BaseCreative::getFilterDuplicateEventPrediction)
                .ifPresent(extension -> applyFilterDuplicateEventStrategy(record, extension));
        return record;
    }

    public static void applyExtensionValue(ContentRecord contentRecord, CreativeExtension extension) {
        contentRecord.setExtensionValue(extension.getValue());
    }

}

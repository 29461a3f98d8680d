/*
 * Mutable holder of a shown ad's identifiers, request details and click data. Every field starts
 * null or zero, except adType 60 and an empty click action list; the work key and extension value
 * are set only through their setters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Identity of a shown ad, attached to each analytics event reported for it. */
public class ContentRecord {
    public String slotId;
    public String contentId;
    public String showId;
    public String ctrlSwitchs;
    public String requestId;
    public String filterSwitch;
    public String channelId;
    public String campaignId;
    public String adId;
    public String posId;
    /**
     * 60 is also the ad_type EventReporter stores when no content record is given.
     */
    public int adType = 60;
    public int requestType;
    public int exposure;
    public int impCount;
    public List<Integer> clickActionList = new ArrayList<>();
    public String landingUrl;
    public String intentUri;
    public String appPackage;
    private byte[] workKey;
    private String extensionValue;

    public void setWorkKey(byte[] workKey) {
        this.workKey = workKey;
    }

    public void setExtensionValue(String extensionValue) {
        this.extensionValue = extensionValue;
    }
}

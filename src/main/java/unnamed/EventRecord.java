/*
 * Mutable analytics event that serializes its identifiers, intent data, result, reason, time and
 * sequence into flat JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One analytics event of an ad, as stored and uploaded. */
public class EventRecord {
    public String type;
    public String channelId;
    public String campaignId;
    public String slotId;
    public String posId;
    public String contentId;
    public String impId;
    public String intentFrom;
    public String intentTo;
    public String resultCode;
    public String source;
    public String reason;
    /**
     * Set at construction; EventReporter also stores it in the row's time column.
     */
    public long time = System.currentTimeMillis();
    public int sequence;
    private String adId;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getType() {
        return type;
    }

    public JSONObject toJson() throws JSONException {
        // Null fields drop out, since put with null removes the key; adId appears only once
        // setAdId has given it a value.
        return new JSONObject().put("type", type).put("channelId", channelId).put("campaignId", campaignId)
                .put("slotId", slotId).put("posId", posId).put("contentId", contentId).put("adId", adId)
                .put("impId", impId).put("intentFrom", intentFrom).put("intentTo", intentTo)
                .put("resultCode", resultCode).put("source", source).put("reason", reason)
                .put("time", time).put("sequence", sequence);
    }
}

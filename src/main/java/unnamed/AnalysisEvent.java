/*
 * Serializes an analysis event as flat JSON of error code, creation time, event id and flag;
 * toString returns the same JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** An analysis (exception or APM) event; AnalysisRecord is this class. */
public class AnalysisEvent {
    public Integer errorCode;
    /**
     * Stamped with the wall-clock time when the event is constructed.
     */
    public long time = System.currentTimeMillis();
    public String eventId;
    public String flag;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null errorCode, eventId or
            // flag is absent from the output.
            json.put("errorCode", errorCode).put("time", time).put("eventId", eventId).put("flag", flag);
        } catch (JSONException e) {
            Logger2.warn("AnalysisEvent", "toJson JSONException");
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** An analysis event as an event record: its JSON data, id and flag. */
public class AnalysisEventRecord extends EventRecord {
    public AnalysisInfo info;
    public String eventId;
    public String flag;

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("eventId", eventId).put("flag", flag).put("data", info == null ? null : info.data);
    }
}

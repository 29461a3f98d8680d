package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The pre-check result text reported with the ad: its status and the checked app package. */
public class PreCheckResults {
    public static String create(String status, String appPackage) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status).put("appPackage", appPackage);
        } catch (JSONException e) {
            Logger2.warn("PreCheckResults", "create JSONException");
        }
        return json.toString();
    }

    public static String build(String preCheckInfo, String appPackage) {
        return create(preCheckInfo, appPackage);
    }
}

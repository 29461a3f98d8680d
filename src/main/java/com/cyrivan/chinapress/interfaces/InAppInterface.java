/*
 * Receives JSON messages from a web page through the Android JavaScript bridge and copies
 * subscription and login details into a shared JavaScriptInterfaceViewModel. The page calls
 * sendMessage with a single JSON string, and each recognised key is handled on its own, in the
 * order subscription_id, token, user. Each value found is pushed to its setter before the next key
 * is read. The Context is held but not read here.
 */
package com.cyrivan.chinapress.interfaces;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppInterface {

    private static final String TAG = InAppInterface.class.getSimpleName();

    private Context context;

    private JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;


    public InAppInterface(Context c, JavaScriptInterfaceViewModel javaScriptInterfaceViewModel) {
        this.context = c;
        this.javaScriptInterfaceViewModel = javaScriptInterfaceViewModel;
    }

    /**
     * Runs on the thread WebView uses for JavaScript calls, not the UI thread. Any key may be
     * absent, and a message with none of them changes nothing. Malformed JSON, or a user object
     * missing any of its five fields, ends in the catch, but setters already called for earlier
     * keys or fields stay applied.
     */
    @JavascriptInterface
    public void sendMessage(String message) {
        // The raw message may carry the login token, so its content is not logged
        Log.e(TAG, "InAppPurchase : message received");
        try {
            JSONObject jObject = new JSONObject(message);
            if (jObject.has("subscription_id")) {
                String subscription_id = jObject.getString("subscription_id");
                Log.e("InAppPurchase", "Subscription ID :: " + subscription_id);
                this.javaScriptInterfaceViewModel.setSubscriptionID(subscription_id);
            }

            if (jObject.has("token")) {
                String token = jObject.getString("token");
                Log.e("MyProfile", "Token received");
                this.javaScriptInterfaceViewModel.setLoginTokenLiveData(token);
            }
            if (jObject.has("user")) {
                String user = jObject.getString("user");
                // user is read with getString, so it may arrive either as a nested object or as a
                // string holding JSON, and both parse here.
                JSONObject userObj = new JSONObject(user);

                String id = userObj.getString("id");
                Log.e("InAppPurchase", "User ID :: " + id);
                this.javaScriptInterfaceViewModel.setLoginUserIDLiveData(id);

                String name = userObj.getString("name");
                Log.e("InAppPurchase", "Name :: " + name);
                this.javaScriptInterfaceViewModel.setLoginUserName(name);

                String membership_plan = userObj.getString("membership_plan");
                Log.e("InAppPurchase", "membership_plan :: " + membership_plan);
                this.javaScriptInterfaceViewModel.setMembershipPlan(membership_plan);

                String email = userObj.getString("email");
                Log.e("InAppPurchase", "email :: " + email);
                this.javaScriptInterfaceViewModel.setMemberEmail(email);

                String phone = userObj.getString("phone");
                Log.e("InAppPurchase", "phone :: " + phone);
                this.javaScriptInterfaceViewModel.setMemberPhone(phone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

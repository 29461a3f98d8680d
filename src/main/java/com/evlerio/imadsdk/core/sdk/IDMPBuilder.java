/*
 * Posts a tracking event as JSON to a per-account tracker endpoint on a background thread.
 * trackEvent hands sendEvent to a single-thread executor and returns its Future. sendEvent nests
 * the fields under an "event" key, posts them with a JSON content type, and waits for the network
 * future. It yields true only for a non-null successful response. A JSON build error or any
 * exception from the post or the wait yields false.
 */
package com.evlerio.imadsdk.core.sdk;

import com.evlerio.imadsdk.core.network.NetworkResponse;
import com.evlerio.imadsdk.core.network.NetworkClient;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import com.evlerio.imadsdk.engage.endpoint.UrlProvider;
import unnamed.UrlBuilder;

public class IDMPBuilder {
    String endpointUrl;

    private Boolean sendEvent(String uuid, String action, String category, String label, Double value, String userId, String timestamp, JSONObject properties, String accountId) throws Exception {
        String eventJson;
        try {

            // The body has the shape {"event": {...}}. org.json drops a key whose value is null,
            // so null arguments leave their fields out.
            JSONObject eventRoot = new JSONObject();
            JSONObject child = new JSONObject();
            child.put("uuid", uuid);
            child.put("action", action);
            child.put("category", category);
            child.put("label", label);
            child.put("value", value);
            child.put("userId", userId);
            child.put("timestamp", timestamp);
            child.put("properties", properties);
            String child_json = child.toString();

            eventRoot.put("event", child);
            eventJson = eventRoot.toString(); // Convert the final JSON object to a string.

        } catch (JSONException e) {
            e.printStackTrace();
            String s = e.toString();
            return false;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String s = headers.toString();
        // endpointUrl is instance state that is rebuilt from accountId on every send.
        String url = UrlBuilder.build(UrlProvider.resolve("https://api-dmp.advenueplatform.com/tracker/account/"), accountId);
        endpointUrl = url;
        NetworkClient client = new NetworkClient();
        try {
            Future<NetworkResponse> response = client.post(url, headers, eventJson);
            // get() blocks this worker thread until the post completes. An interruption or an
            // execution failure falls into the catch below and ends in false.
            NetworkResponse eventResponse = response.get();
            if (eventResponse!=null && eventResponse.isSuccessful()){
                String bodyStr = new String(eventResponse.getBody(), StandardCharsets.UTF_8);
                return true;
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return false;
    }

    public Future<Boolean> trackEvent(String accountId, String uuid, String action, String category, String label, Double value, String userId, String timestamp, JSONObject properties) {
        // Each call creates its own single-thread executor, so every event runs on a separate
        // worker. The caller reads the outcome through the returned Future.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Boolean> future = executorService.submit(() -> sendEvent(uuid, action, category, label, value, userId, timestamp, properties, accountId));
        executorService.shutdown();
        return future;
    }
}

/*
 * Per-identifier throttle kept in memory. recordRequest stamps the current time in whole seconds,
 * and isRateLimited reports true while fewer than 30 seconds have passed since that stamp.
 * Checking does not record, so callers pair the two calls, as IMAdEngage.load does.
 */
package com.evlerio.imadsdk.core.sdk;

import java.util.HashMap;

public class RateLimitController {
    private HashMap<String, Long> lastRequestTimes = new HashMap<>();

    private static final long REQUEST_TIME_SLOT = 30L; // 30s is the cutoff

    public boolean isRateLimited(String identifier) {
        // check if adFormat was already requested in the time slot
        Long currentTime = System.currentTimeMillis() / 1000;

        if (lastRequestTimes.containsKey(identifier)) {
            Long lastRequestTime = lastRequestTimes.get(identifier);
            // Example: recorded at 1000 s and checked at 1029 s gives 29 < 30, so it is limited;
            // at 1030 s it is allowed. An identifier that was never recorded is never limited.
            if (currentTime - lastRequestTime < REQUEST_TIME_SLOT) {
                return true;
            }
        }


        return false;
    }

    public void recordRequest(String identifier) {
        Long currentTime = System.currentTimeMillis() / 1000;

        lastRequestTimes.put(identifier, currentTime);
    }

}

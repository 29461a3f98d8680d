/*
 * Holds the collaborators that VAST tracking needs: the HTTP client that sends requests, the
 * analytic reporter for failures, the event database and the event strategy.
 */
package unnamed;

import android.content.Context;

import com.huawei.hms.ads.vast.application.AnalyticReporter;
import com.huawei.hms.ads.vast.application.HttpClient;

/** Sends VAST tracking requests; failed ones wait in the event database for retries in batches. */
public class VastEventReporter {
    public static VastEventReporter instance;
    public final HttpClient httpClient;
    public final AnalyticReporter analyticReporter;
    public final EventDatabase database;
    public final EventStrategy eventStrategy;
    /**
     * The three retry settings are not set by the constructor and stay 0 until a caller assigns
     * them.
     */
    public int retryUploadTimes;
    public int retryBatchSize;
    public int retryIntervalSeconds;

    public VastEventReporter(HttpClient httpClient, AnalyticReporter analyticReporter, EventDatabase database,
                             Context context, EventStrategy eventStrategy) {
        this.httpClient = httpClient;
        this.analyticReporter = analyticReporter;
        this.database = database;
        this.eventStrategy = eventStrategy;
    }
}

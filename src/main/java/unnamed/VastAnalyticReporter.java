package unnamed;

import com.huawei.hms.ads.vast.application.AnalyticReporter;

/** Reports the SDK's failures to its log. */
public class VastAnalyticReporter implements AnalyticReporter {
    @Override
    public void doExceptionReport(Throwable throwable) {
        Logger2.error("VastAnalyticReporter", "exception report", throwable);
    }
}

package unnamed;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.application.AnalyticReporter;

/** Hands failures of pooled tasks to the SDK's analytic reporter. */
public class DefaultAnalysisReport {
    public void report(Throwable throwable) {
        AnalyticReporter reporter = SdkFactory.getAnalysisReporter();
        if (reporter != null) {
            reporter.doExceptionReport(throwable);
        }
    }
}

package com.huawei.hms.ads.vast.application;

/** Reports the SDK's own failures. */
public interface AnalyticReporter {
    void doExceptionReport(Throwable throwable);
}

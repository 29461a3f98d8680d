package com.huawei.hms.ads.vast.openalliance.ad.utils;

import unnamed.DefaultAnalysisReport;
import unnamed.Logger2;

/** Runs a pooled task and logs what it throws, so one failing task does not end its pool thread. */
public class TaskWrapper implements Runnable {
    private static DefaultAnalysisReport analysisReport;
    private final Runnable task;

    public TaskWrapper(Runnable task) {
        this.task = task;
    }

    public static void setAnalysisReport(DefaultAnalysisReport report) {
        analysisReport = report;
    }

    @Override
    public void run() {
        if (task == null) {
            return;
        }
        try {
            task.run();
        } catch (Throwable t) {
            Logger2.error("TaskWrapper", "task failed", t);
            if (analysisReport != null) {
                analysisReport.report(t);
            }
        }
    }
}

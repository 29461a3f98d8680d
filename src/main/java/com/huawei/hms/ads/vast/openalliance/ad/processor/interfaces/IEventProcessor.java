/*
 * Declares the callbacks an ad event processor receives over an ad's life: load and response,
 * visible and physical shows, interactions, app and intent opens, web page events, pre-check
 * results and analysis records, all tied to the ContentRecord given through setContentRecord.
 */
package com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces;

import java.util.concurrent.Future;

import unnamed.AnalysisEvent;
import unnamed.ContentRecord;
import unnamed.EventType;

public interface IEventProcessor {
    ContentRecord getContentRecord();

    void onAdLoaded();

    void onAdResponse();

    void onAdShow(long showTime, int showRatio, String source, String extraInfo);

    /**
     * Both analysis methods return a Future, so a caller may wait on the recorded work or ignore
     * it.
     */
    Future<?> onAnalysis(AnalysisEvent analysisRecord, boolean isSync, boolean isReport);

    void onAppOpen(Integer source);

    void onIntentOpenEvent(EventType intentInfo, Integer source, Integer type);

    void onPhyShow(long showTime, int showRatio, String source);

    void onPreCheckResult(int resultCode, String reason);

    void onStrongInteraction(long time, int type, int source, String extraInfo, String customData);

    Future<?> onThirdPartException(AnalysisEvent analysisRecord, boolean isSync, boolean isReport);

    void onWebClose(int type, long duration);

    void onWebLoadFinish();

    void onWebOpen();

    void setContentRecord(ContentRecord contentRecord);
}

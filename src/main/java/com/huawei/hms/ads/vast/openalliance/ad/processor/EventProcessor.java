/*
 * Turns ad lifecycle callbacks (response, load, show, physical impression, web open/close, intent
 * open, pre-check, app open, analysis) into EventRecord objects and hands them to per-type
 * EventReporters or to background IO tasks. Most callbacks first ask getVastVersionPrediction
 * whether the current SDK VAST version may report, then pass that version to a task or lambda that
 * calls back into a private report method. Every record comes from createBaseEvent, which needs
 * user-info reporting enabled in ISpHandler and a non-null contentRecord. When either is missing
 * the event is silently dropped. Impression-style events go through a per-instance duplicate
 * filter on the IO executor instead of straight to a reporter.
 */
package com.huawei.hms.ads.vast.openalliance.ad.processor;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.interfaces.ISpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import unnamed.AdShowTask;
import unnamed.AnalysisEvent;
import unnamed.AnalysisEventRecord;
import unnamed.AnalysisInfo;
import unnamed.AnalysisTask;
import unnamed.BlockInfo;
import unnamed.ContentRecord;
import unnamed.DuplicateEventFilter;
import unnamed.DuplicateEventFilterImpl;
import unnamed.EventReporter;
import unnamed.EventReporterFactory;
import unnamed.EventRecord;
import unnamed.EventStrategy;
import unnamed.EventType;
import unnamed.ExtraData;
import unnamed.FilterEventTask;
import unnamed.IntentOpenTask;
import unnamed.Logger2;
import unnamed.PreCheckTask;
import unnamed.SharedMaps;
import unnamed.ThirdPartExceptionTask;
import unnamed.VersionDispatchTask;
import unnamed.WebCloseTask;

public class EventProcessor implements IEventProcessor {
    /**
     * Passed as the only constructor argument of this instance's DuplicateEventFilterImpl.
     */
    private static final int EVENT_HISTORY_RECORDS = 26;
    /**
     * Holds only VAST_30. When the SDK reports any other current version, every version-gated
     * callback below does nothing.
     */
    private static final List<VastVersion> ENABLE_REPORT_VAST_VERSION_LIST = Arrays.asList(VastVersion.VAST_30);

    private static final String TAG = "EventProcessor";
    private final EventStrategy eventStrategy;
    public final Context context;

    private final ISpHandler spHandler;
    private final DuplicateEventFilter duplicateEventFilter;
    /**
     * Public and mutable. With the single-argument constructor it stays null until
     * setContentRecord is called, and every event before that is dropped.
     */
    public ContentRecord contentRecord = null;

    public EventProcessor(EventStrategy eventStrategy) {
        this(eventStrategy, null);
    }

    public EventProcessor(EventStrategy eventStrategy, ContentRecord contentRecord) {
        super();
        this.eventStrategy = eventStrategy;
        this.contentRecord = contentRecord;
        context = SdkFactory.getAppContext();
        // Obtained once per processor; only isEnableUserInfo is read from it.
        spHandler = SpHandler.getInstance(context);
        duplicateEventFilter = new DuplicateEventFilterImpl(EVENT_HISTORY_RECORDS);
    }

    /**
     * Reads the duplicate-filter strategy from contentRecord.filterSwitch, defaulting to 2. For
     * example "1" gives 1, null or "" keeps 2, and "abc" logs a warning and keeps 2. When
     * contentRecord is null nothing is reported at all.
     */
    private void onAdImpEvent(EventType eventType, long time, int sequence, Integer impId, String source, String slotId) {
        if (contentRecord != null) {
            String filterSwitch = contentRecord.filterSwitch;
            int filterDuplicateEventStrategy = 2;
            if (!TextUtils.isEmpty(filterSwitch)) {
                try {
                    filterDuplicateEventStrategy = Integer.parseInt(filterSwitch);
                } catch (NumberFormatException e) {
                    Logger2.warn("ContentSwitchs: ", "filterDuplicateEventStrategy number is error!");
                }
            }

            onAdImpEvent(eventType, time, sequence, impId, filterDuplicateEventStrategy, source, slotId);
        }
    }

    /**
     * createBaseEvent may return null, for example when reporting is disabled. In that case
     * Prediction is empty and no filter task is submitted.
     */
    private void onAdImpEvent(EventType eventType, long time, int sequence, Integer impId, int filterDuplicateEventStrategy, String source, String slotId) {
        if (eventType == null) {
            return;
        }

        ExtraData extraData = createExtraData(impId, source, slotId);

        EventRecord baseEvent = createBaseEvent(eventType);
        Prediction.ofNullable(baseEvent).ifPresent(
            targetRecord -> recordImpEvent(time, sequence, impId, eventType, baseEvent, filterDuplicateEventStrategy, extraData, targetRecord));
    }

    /**
     * baseEvent and targetRecord are the same object, so the time, sequence and impId set here
     * reach FilterEventTask. impId becomes a decimal string, e.g. 7 becomes "7". It stays unset
     * when impId is null.
     */
    private void recordImpEvent(long time, int sequence, Integer impId, EventType eventType, EventRecord baseEvent, int filterDuplicateEventStrategy,
                                ExtraData extraData, EventRecord targetRecord) {
        targetRecord.time = time;
        targetRecord.sequence = sequence;
        if (impId != null) {
            targetRecord.impId = String.valueOf(impId);
        }
        if (targetRecord.getType().equals("imp")) {
            int imp = contentRecord.impCount;
        }
        // The constructor always creates a DuplicateEventFilterImpl, so this cast holds.
        DuplicateEventFilterImpl filterImpl = (DuplicateEventFilterImpl) duplicateEventFilter;
        // Filtering and reporting run later on an IO thread. The caller does not wait, and any
        // failure there is not seen here.
        AsyncExec.submitIO(new FilterEventTask(filterImpl, eventType, filterDuplicateEventStrategy, contentRecord, baseEvent, extraData));
    }

    /**
     * impId may be null; show and physical-impression events pass null.
     */
    private ExtraData createExtraData(Integer impId, String source, String slotId) {
        ExtraData extraData = new ExtraData();
        extraData.source = source;
        extraData.impId = impId;
        extraData.slotId = slotId;
        return extraData;
    }

    /**
     * intentFrom and intentTo are written only for non-null arguments, as decimal strings.
     */
    private void reportIntentOpen(EventType eventType, Integer from, Integer to, VastVersion version) {
        if (eventType == null) {
            return;
        }

        EventRecord baseEvent = createBaseEvent(eventType);
        if (baseEvent == null) {
            return;
        }
        if (from != null) {
            baseEvent.intentFrom = from.toString();
        }
        if (to != null) {
            baseEvent.intentTo = to.toString();
        }
        EventReporter eventReporter = EventReporterFactory.getReporter(context, eventType);
        String eventName = eventType.eventName;
        ContentRecord record = contentRecord;
        // INTENTSUCCESS is reported synchronously with false as the third reporter argument. Every
        // other intent type goes out asynchronously with true.
        if (EventType.INTENTSUCCESS == eventType) {
            eventReporter.reportSync(eventName, baseEvent, false, record);
        } else {
            eventReporter.reportAsync(eventName, baseEvent, true, record);
        }
    }

    /**
     * Sends SHOW through the impression path with no impId, so it is subject to the duplicate
     * filter and the filterSwitch strategy.
     */
    private void reportAdShow(long time, int sequence, String source, String slotId, VastVersion version) {
        onAdImpEvent(EventType.SHOW, time, sequence, null, source, slotId);
    }

    private void reportWebOpen(VastVersion version) {
        Context context = this.context;
        EventType eventType = EventType.WEBOPEN;
        // Uses the literal name "webopen" rather than eventType.eventName.
        EventReporterFactory.getReporter(context, eventType)
            .reportAsync("webopen", createBaseEvent(eventType), true, contentRecord);
    }

    private void reportWebLoadFinish(VastVersion version) {
        Context context = this.context;
        EventType eventType = EventType.WEBLOADFINISH;
        EventReporterFactory.getReporter(context, eventType)
            .reportAsync("webloadfinish", createBaseEvent(eventType), true, contentRecord);
    }

    private void reportWebClose(int webCloseType, long webClsDur, VastVersion version) {
        EventType eventType = EventType.WEBCLOSE;
        EventRecord baseEvent = createBaseEvent(eventType);
        if (baseEvent == null) {
            return;
        }

        // The record's time field carries the close duration webClsDur, not a timestamp.
        baseEvent.time = webClsDur;

        // Web close is reported synchronously, unlike web open and load finish.
        EventReporterFactory.getReporter(context, eventType)
            .reportSync("webclose", baseEvent, true, contentRecord);
    }

    private void reportStrongInteraction(long time, int sequence, int impId, String source, String slotId, VastVersion version) {
        // Also reported as SHOW, but with the boxed impId, so the record and ExtraData carry it.
        onAdImpEvent(EventType.SHOW, time, sequence, impId, source, slotId);
    }

    private void reportPreCheckResult(int resultCode, String adType, VastVersion version) {
        EventType eventType = EventType.ADPRECHECK;
        EventRecord baseEvent = createBaseEvent(eventType);
        if (baseEvent == null) {
            return;
        }

        if (Logger2.isInfoEnabled()) {
            // contentRecord is non-null here, because createBaseEvent returned a record only when
            // it was set.
            Logger2.info(TAG, "onPreCheckResult result: %d contentid: %s", resultCode, contentRecord.contentId);
        }
        TextUtils.isEmpty(adType);

        // Stored as a decimal string, e.g. resultCode 0 gives "0".
        baseEvent.resultCode = String.valueOf(resultCode);
        EventReporterFactory.getReporter(context, eventType)
            .reportSync("adPreCheck", baseEvent, true, contentRecord);
    }

    /**
     * Both eventType and from are required, otherwise nothing is sent. from becomes the record's
     * source and actualFrom its reason. isSync chooses between reportSync and reportAsync.
     */
    private void reportDownloadOrOpenEvent(EventType eventType, Integer from, boolean isSync, boolean needReportSdk, Integer actualFrom, BlockInfo blockInfo) {

        if (eventType == null || from == null) {
            return;
        }
        String evetName = eventType.eventName;
        EventRecord baseEvent = createBaseEvent(eventType);
        if (baseEvent == null) {
            return;
        }
        Logger2.info(TAG, "reportDownloadOrOpenEvent type: %s source: %s reason: %s blockInfo: %s", evetName, from, actualFrom, blockInfo);
        baseEvent.source = from.toString();
        if (actualFrom != null) {
            baseEvent.reason = String.valueOf(actualFrom);
        }
        EventReporter eventReporter = EventReporterFactory.getReporter(context, eventType);
        ContentRecord record = contentRecord;
        if (isSync) {
            eventReporter.reportSync(evetName, baseEvent, needReportSdk, record);
        } else {
            eventReporter.reportAsync(evetName, baseEvent, needReportSdk, record);
        }
    }

    /**
     * 当前vast版本在允许上报的列表中时返回该版本，否则返回空
     *
     * @return 当前vast版本
     */
    private Prediction<VastVersion> getVastVersionPrediction() {
        VastVersion currentVastVersion = SdkFactory.getCurrentVastVersion();
        if (ENABLE_REPORT_VAST_VERSION_LIST.contains(currentVastVersion)) {
            return Prediction.ofNullable(currentVastVersion);
        }
        return Prediction.empty();
    }

    /**
     * 上报adLoaded事件
     *
     * @param vastVersion 当前vast广告版本
     */
    private void reportAdLoaded(VastVersion vastVersion) {
        EventType eventType = EventType.ADLOADED;
        EventRecord baseEvent = createBaseEvent(eventType);
        if (baseEvent == null) {
            return;
        }

        // createBaseEvent has just copied campaignId from contentRecord. It is cleared so the
        // adLoaded record goes out without it.
        baseEvent.campaignId = null;
        EventReporterFactory.getReporter(context, eventType)
            .reportAsync("adLoaded", baseEvent, true, contentRecord);
    }

    /**
     * 上报vastResponse事件
     *
     * @param vastVersion 当前vast广告版本
     */
    private void reportVastResponse(VastVersion vastVersion) {
        EventType eventType = EventType.VASTRESPONSE;
        EventRecord baseEvent = createBaseEvent(eventType);
        if (baseEvent == null) {
            return;
        }

        // As with adLoaded, the campaign id copied by createBaseEvent is cleared before reporting.
        baseEvent.campaignId = null;
        EventReporterFactory.getReporter(context, eventType)
            .reportAsync("vastResponse", baseEvent, true, contentRecord);
    }

    private boolean allowUploadEvent() {
        return spHandler.isEnableUserInfo();
    }

    /**
     * A null type is logged and yields null, which every caller treats as "do not report".
     */
    private EventRecord createBaseEvent(EventType eventType) {
        if (eventType == null) {
            Logger2.warn(TAG, "event is null");
            return null;
        }

        return createBaseEvent(eventType.eventName);
    }

    /**
     * create base event record.
     */
    private EventRecord createBaseEvent(String type) {
        // Two gates run in order. The user-info switch is checked first, so when it is off a
        // missing contentRecord is logged only at info level, not as an error.
        if (!allowUploadEvent()) {
            Logger2.info(TAG, "fail to create %s event record,because disallow upload event", type);
            return null;
        }
        if (contentRecord == null) {
            Logger2.error(TAG, "fail to create %s event record,because contentRecord is null", type);
            return null;
        }

        EventRecord eventRecord = new EventRecord();
        eventRecord.type = type;

        // Identity fields are copied from contentRecord at creation time. A later setContentRecord
        // does not change records already built.
        eventRecord.channelId = contentRecord.channelId;

        HashMap cache = SharedMaps.cache;
        System.currentTimeMillis();
        eventRecord.campaignId = contentRecord.campaignId;
        eventRecord.setAdId(contentRecord.adId);
        eventRecord.slotId = contentRecord.slotId;
        eventRecord.posId = contentRecord.posId;
        eventRecord.contentId = contentRecord.contentId;
        if (Logger2.isInfoEnabled()) {
            Logger2.info(TAG, "create event, type is : %s", type);
        }
        return eventRecord;
    }

    /**
     * Builds an analysis record that does not depend on contentRecord. Any exception, such as a
     * null event or eventType, is caught, and the result is null just as when reporting is
     * disabled.
     */
    public final AnalysisEventRecord analysisToEventRecord(EventType eventType, AnalysisEvent event) {
        try {
            if (!allowUploadEvent()) {
                return null;
            }

            AnalysisEventRecord eventRecord = new AnalysisEventRecord();
            Integer errorCode = event.errorCode;
            eventRecord.type = eventType.eventName;
            HashMap cache = SharedMaps.cache;
            long eventTime = System.currentTimeMillis();
            String data = event.toJson();
            // A fresh record normally has no info yet, so one is created to hold the event's JSON
            // in info.data.
            if (eventRecord.info == null) {
                eventRecord.info = (new AnalysisInfo());
            }
            eventRecord.info.data = (data);
            eventRecord.time = event.time;
            eventRecord.eventId = event.eventId;
            eventRecord.flag = event.flag;
            Logger2.info(TAG, "create event, type is : %s", eventType + " " + event.toString());
            return eventRecord;
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "createAnalysisEvent RuntimeException");
        } catch (Exception e) {
            Logger2.warn(TAG, "createAnalysisEvent error");
        }
        return null;
    }

    /**
     * Required before any event can be reported when the single-argument constructor was used.
     */
    @Override
    public void setContentRecord(ContentRecord contentRecord) {
        this.contentRecord = contentRecord;
    }

    @Override
    public ContentRecord getContentRecord() {
        return contentRecord;
    }

    @Override
    public void onIntentOpenEvent(EventType type, Integer from, Integer to) {
        // IntentOpenTask receives the resolved version only when reporting is allowed for it.
        getVastVersionPrediction().ifPresent(new IntentOpenTask(this, type, from, to, 3));
    }

    /**
     * Static entry point that forwards to the private reportIntentOpen with a resolved version.
     */
    public static void dispatchIntentOpen(EventProcessor eventProcessor, EventType type, Integer from, Integer to, VastVersion vastVersion) {
        eventProcessor.reportIntentOpen(type, from, to, vastVersion);
    }

    @Override
    public void onAdResponse() {
        // The same task class serves onAdResponse, onAdLoaded, onWebLoadFinish and onWebOpen. The
        // distinct integer 0 to 3 passed by each callback tells them apart.
        getVastVersionPrediction().ifPresent(new VersionDispatchTask(this, 0));
    }

    public static void dispatchVastResponse(EventProcessor eventProcessor, VastVersion vastVersion) {
        eventProcessor.reportVastResponse(vastVersion);
    }

    @Override
    public void onAdLoaded() {
        getVastVersionPrediction().ifPresent(new VersionDispatchTask(this, 1));
    }

    public static void dispatchAdLoaded(EventProcessor eventProcessor, VastVersion vastVersion) {
        eventProcessor.reportAdLoaded(vastVersion);
    }

    @Override
    public void onWebLoadFinish() {
        getVastVersionPrediction().ifPresent(new VersionDispatchTask(this, 2));
    }

    public static void dispatchWebLoadFinish(EventProcessor eventProcessor, VastVersion vastVersion) {
        eventProcessor.reportWebLoadFinish(vastVersion);
    }

    @Override
    public void onWebOpen() {
        getVastVersionPrediction().ifPresent(new VersionDispatchTask(this, 3));
    }

    public static void dispatchWebOpen(EventProcessor eventProcessor, VastVersion vastVersion) {
        eventProcessor.reportWebOpen(vastVersion);
    }

    @Override
    public void onPhyShow(long sot, int sct, String type) {
        // Physical impressions use PHYIMP with sot and sct as the record's time and sequence. type
        // goes into ExtraData.source and there is no impId.
        getVastVersionPrediction().ifPresent(vastVersion -> reportPhyImpression(sot, sct, type, vastVersion));
    }

    private void reportPhyImpression(long sot, int sct, String type, VastVersion vastVersion) {
        onAdImpEvent(EventType.PHYIMP, sot, sct, null, type, null);
    }

    @Override
    public void onAdShow(long sot, int sct, String type, String adImpressId) {
        getVastVersionPrediction().ifPresent(new AdShowTask(this, sot, sct, type, adImpressId));
    }

    /**
     * adImpressId arrives in reportAdShow's slotId parameter, so it is stored as ExtraData.slotId.
     */
    public static void dispatchAdShow(EventProcessor eventProcessor, long sot, int sct, String type, String adImpressId, VastVersion vastVersion) {
        eventProcessor.reportAdShow(sot, sct, type, adImpressId, vastVersion);
    }

    @Override
    public void onStrongInteraction(long time, int sequence, int impId, String source, String slotId) {
        getVastVersionPrediction().ifPresent(vastVersion -> reportStrongInteraction(time, sequence, impId, source, slotId, vastVersion));
    }

    @Override
    public void onWebClose(int webCloseType, long webClsDur) {
        // webCloseType travels through WebCloseTask, but reportWebClose writes only the duration
        // into the record.
        getVastVersionPrediction().ifPresent(new WebCloseTask(this, webCloseType, webClsDur));
    }

    public static void dispatchWebClose(EventProcessor eventProcessor, int webCloseType, long webClsDur, VastVersion vastVersion) {
        eventProcessor.reportWebClose(webCloseType, webClsDur, vastVersion);
    }

    @Override
    public void onPreCheckResult(int resultCode, String adType) {

        getVastVersionPrediction().ifPresent(new PreCheckTask(this, resultCode, adType));
    }

    public static void dispatchPreCheckResult(EventProcessor eventProcessor, int resultCode, String adType, VastVersion vastVersion) {
        eventProcessor.reportPreCheckResult(resultCode, adType, vastVersion);
    }

    @Override
    public void onAppOpen(Integer actualFrom) {
        // Not gated by VAST version. actualFrom is passed as the required from argument and the
        // reason is left null. For example onAppOpen(5) sends source "5" synchronously, while null
        // sends nothing.
        reportDownloadOrOpenEvent(EventType.APPOPEN, actualFrom, true, true, null, null);
    }

    @Override
    public Future<?> onAnalysis(AnalysisEvent event, boolean isVideoApmTrans, boolean needReportSdk) {
        // Not gated by VAST version. The returned Future lets the caller wait for or cancel the
        // IO-thread work.
        return AsyncExec.submitIO(new AnalysisTask(this, event, isVideoApmTrans, needReportSdk));
    }

    @Override
    public Future<?> onThirdPartException(AnalysisEvent event, boolean isExit, boolean sync) {
        // contentRecord is captured on the calling thread, so a later setContentRecord does not
        // affect this submitted task.
        ContentRecord contentRecord1 = contentRecord;
        return AsyncExec.submitIO(new ThirdPartExceptionTask(this, event, sync, contentRecord1, isExit));
    }
}

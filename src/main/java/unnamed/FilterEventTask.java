/*
 * A Runnable that drops an impression record if the duplicate filter has seen it, otherwise copies
 * the extra data's source onto the record and reports it synchronously through the process-wide
 * reporter.
 */
package unnamed;

import com.huawei.hms.ads.vast.adapter.SdkFactory;

/** Reports an impression event unless the duplicate filter has seen it. */
public class FilterEventTask implements Runnable {
    private final DuplicateEventFilterImpl filter;
    private final EventType eventType;
    private final int strategy;
    private final ContentRecord contentRecord;
    private final EventRecord record;
    private final ExtraData extraData;

    public FilterEventTask(DuplicateEventFilterImpl filter, EventType eventType, int strategy, ContentRecord contentRecord,
                           EventRecord record, ExtraData extraData) {
        this.filter = filter;
        this.eventType = eventType;
        this.strategy = strategy;
        this.contentRecord = contentRecord;
        this.record = record;
        this.extraData = extraData;
    }

    @Override
    public void run() {
        // The filter decides by the record and the strategy value; a dropped event is only logged,
        // never reported.
        if (filter.isDuplicate(record, strategy)) {
            Logger2.info("FilterEventTask", "duplicate %s event dropped", eventType.eventName);
            return;
        }
        // Only a non-null source overwrites the record's field, so a missing one keeps what the
        // record already held; the passed-in record itself is changed.
        if (extraData != null && extraData.source != null) {
            record.source = extraData.source;
        }
        // The event's string name, not the enum constant, goes to reportSync, and getReporter
        // returns the same shared reporter whatever the type.
        EventReporterFactory.getReporter(SdkFactory.getAppContext(), eventType)
                .reportSync(eventType.eventName, record, true, contentRecord);
    }
}

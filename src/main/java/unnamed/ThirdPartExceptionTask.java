/*
 * Turns an analysis event into an exception event record through the processor and, when one
 * results, reports it synchronously with the reporter the factory returns for exception events,
 * along with the ad's content record.
 */
package unnamed;

import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

/** Reports an exception raised in third-party code, for the given ad. */
public class ThirdPartExceptionTask implements Runnable {
    private final EventProcessor processor;
    private final AnalysisEvent event;
    private final ContentRecord contentRecord;

    public ThirdPartExceptionTask(EventProcessor processor, AnalysisEvent event, boolean sync, ContentRecord contentRecord, boolean isExit) {
        this.processor = processor;
        this.event = event;
        this.contentRecord = contentRecord;
    }

    @Override
    public void run() {
        AnalysisEventRecord record = processor.analysisToEventRecord(EventType.EXCEPTION, event);
        // A null record means nothing is reported.
        if (record != null) {
            EventReporterFactory.getReporter(processor.context, EventType.EXCEPTION)
                    .reportSync(EventType.EXCEPTION.eventName, record, true, contentRecord);
        }
    }
}

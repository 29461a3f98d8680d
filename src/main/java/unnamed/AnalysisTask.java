/*
 * Converts an analysis event to an event record through the processor, then stores it through the
 * ANALYSIS reporter, with optional upload, tagged with the processor's content record.
 */
package unnamed;

import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

/** Reports an analysis event of the processor. */
public class AnalysisTask implements Runnable {
    private final EventProcessor processor;
    private final AnalysisEvent event;
    private final boolean upload;

    public AnalysisTask(EventProcessor processor, AnalysisEvent event, boolean isVideoApmTrans, boolean upload) {
        this.processor = processor;
        this.event = event;
        this.upload = upload;
    }

    @Override
    public void run() {
        AnalysisEventRecord record = processor.analysisToEventRecord(EventType.ANALYSIS, event);
        // A null record means the processor made no record for this event, so nothing is stored or
        // sent.
        if (record != null) {
            EventReporterFactory.getReporter(processor.context, EventType.ANALYSIS)
                    .reportSync(EventType.ANALYSIS.eventName, record, upload, processor.getContentRecord());
        }
    }
}

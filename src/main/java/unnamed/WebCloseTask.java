/*
 * Captures a close type and a duration at construction and, once a VAST version arrives, passes
 * all three with the processor to EventProcessor.dispatchWebClose.
 */
package unnamed;

import com.huawei.hms.ads.vast.adapter.predication.CustomConsumer;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

/** Reports a landing-page close once the VAST version allows it. */
public class WebCloseTask implements CustomConsumer<VastVersion> {
    private final EventProcessor processor;
    private final int closeType;
    private final long duration;

    public WebCloseTask(EventProcessor processor, int closeType, long duration) {
        this.processor = processor;
        this.closeType = closeType;
        this.duration = duration;
    }

    @Override
    public void accept(VastVersion version) {
        EventProcessor.dispatchWebClose(processor, closeType, duration, version);
    }
}

/*
 * Holds an event processor, an event type and from/to values, and when handed a VAST version
 * passes them all with it to EventProcessor.dispatchIntentOpen.
 */
package unnamed;

import com.huawei.hms.ads.vast.adapter.predication.CustomConsumer;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

/** Reports an intent-open result once the VAST version allows it. */
public class IntentOpenTask implements CustomConsumer<VastVersion> {
    private final EventProcessor processor;
    private final EventType type;
    private final Integer from;
    private final Integer to;

    public IntentOpenTask(EventProcessor processor, EventType type, Integer from, Integer to, int code) {
        this.processor = processor;
        this.type = type;
        this.from = from;
        this.to = to;
    }

    @Override
    public void accept(VastVersion version) {
        EventProcessor.dispatchIntentOpen(processor, type, from, to, version);
    }
}

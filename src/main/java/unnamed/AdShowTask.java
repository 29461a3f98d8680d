/*
 * Defers an ad-show report until a VAST version is known. The constructor captures the processor,
 * time, sequence, type and impression id, and accept forwards them with the version to
 * EventProcessor.dispatchAdShow.
 */
package unnamed;

import com.huawei.hms.ads.vast.adapter.predication.CustomConsumer;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

/** Reports an ad show once the VAST version allows it. */
public class AdShowTask implements CustomConsumer<VastVersion> {
    private final EventProcessor processor;
    private final long time;
    private final int sequence;
    private final String type;
    private final String impressId;

    public AdShowTask(EventProcessor processor, long time, int sequence, String type, String impressId) {
        this.processor = processor;
        this.time = time;
        this.sequence = sequence;
        this.type = type;
        this.impressId = impressId;
    }

    @Override
    public void accept(VastVersion version) {
        // The captured values are final, so each call reports the same show with whatever version
        // is passed in.
        EventProcessor.dispatchAdShow(processor, time, sequence, type, impressId, version);
    }
}

/*
 * Holds an event processor, a result code and info text, and when handed a VAST version passes
 * them with it to EventProcessor.dispatchPreCheckResult.
 */
package unnamed;

import com.huawei.hms.ads.vast.adapter.predication.CustomConsumer;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

/** Reports a pre-check result once the VAST version allows it. */
public class PreCheckTask implements CustomConsumer<VastVersion> {
    private final EventProcessor processor;
    private final int resultCode;
    private final String info;

    public PreCheckTask(EventProcessor processor, int resultCode, String info) {
        this.processor = processor;
        this.resultCode = resultCode;
        this.info = info;
    }

    @Override
    public void accept(VastVersion version) {
        EventProcessor.dispatchPreCheckResult(processor, resultCode, info, version);
    }
}

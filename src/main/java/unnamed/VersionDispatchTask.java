/*
 * Adapts one of four EventProcessor dispatch methods to a consumer of the VAST version, so the
 * report runs only when a version is handed to accept. The code chosen at construction picks the
 * method.
 */
package unnamed;

import com.huawei.hms.ads.vast.adapter.predication.CustomConsumer;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

/** Reports an event of the processor once the VAST version allows it: 0 response, 1 loaded, 2 web load finish, 3 web open. */
public class VersionDispatchTask implements CustomConsumer<VastVersion> {
    private final EventProcessor processor;
    private final int code;

    public VersionDispatchTask(EventProcessor processor, int code) {
        this.processor = processor;
        this.code = code;
    }

    @Override
    public void accept(VastVersion version) {
        if (code == 0) {
            EventProcessor.dispatchVastResponse(processor, version);
        } else if (code == 1) {
            EventProcessor.dispatchAdLoaded(processor, version);
        } else if (code == 2) {
            EventProcessor.dispatchWebLoadFinish(processor, version);
        } else {
            EventProcessor.dispatchWebOpen(processor, version);
        }
    }
}

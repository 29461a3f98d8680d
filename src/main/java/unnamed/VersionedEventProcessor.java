package unnamed;

import com.huawei.hms.ads.vast.application.VastEventProcessor;

/** Tracking processor of one VAST version (0: VAST 2.0, 1: VAST 3.0), sending through the reporter. */
public class VersionedEventProcessor implements VastEventProcessor {
    public final VastEventReporter reporter;
    public final int version;

    public VersionedEventProcessor(VastEventReporter reporter, int version) {
        this.reporter = reporter;
        this.version = version;
    }
}

package unnamed;

import com.huawei.hms.ads.vast.application.VastEventProcessor;

/** Tracking processor for an unknown VAST version: it tracks nothing. */
public class EmptyEventProcessor implements VastEventProcessor {
}

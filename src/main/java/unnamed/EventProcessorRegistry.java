package unnamed;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.application.VastEventProcessor;

import java.util.HashMap;

/** The VAST tracking processor of each VAST version. */
public class EventProcessorRegistry {
    public static final HashMap<VastVersion, VastEventProcessor> eventProcessors = new HashMap<>();
}

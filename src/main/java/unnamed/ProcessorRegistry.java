package unnamed;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;

import java.util.HashMap;

/** The VAST document processor of each VAST version. */
public class ProcessorRegistry {
    public static ProcessorRegistry instance;
    public static final HashMap<VastVersion, Object> processors = new HashMap<>();
}

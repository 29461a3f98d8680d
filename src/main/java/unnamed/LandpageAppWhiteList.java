package unnamed;

import java.util.Map;
import java.util.Set;

/** Apps the landing page may open. flag "-1": not loaded, "-2": none, "0": the items. */
public class LandpageAppWhiteList {
    public String flag;
    public Set<String> items;
    public Map<String, Boolean> noMoreRemindMap;

    public void update(Set<String> packages) {
        items = packages;
        flag = "0";
    }
}

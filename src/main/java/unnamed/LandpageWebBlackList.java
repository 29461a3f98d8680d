package unnamed;

import java.util.Set;

/** Hosts the landing page must not open. flag "-1": not loaded, "-2": block every host, "0": the items. */
public class LandpageWebBlackList {
    public String flag;
    public Set<String> items;

    public void update(Set<String> hosts) {
        items = hosts;
        flag = "0";
    }
}

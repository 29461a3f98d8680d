package unnamed;

import java.io.Serializable;
import java.util.List;

/** What the landing page needs to know about the clicked ad; handed to LandingPageActivity as an extra. */
public class AdLandingPageData implements Serializable {
    public int requestType;
    public String requestId;
    public String slotId;
    public String clickThrough;
    public ParamFromServer paramFromServer;
    public String timestamp;
    public String id;
    public List<Integer> clickActionList;
    public String intentUri;
    public String appPackage;
}

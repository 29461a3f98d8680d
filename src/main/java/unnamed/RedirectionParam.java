package unnamed;

/** The app page an ad redirects to, and the ad it came from. */
public class RedirectionParam {
    public String pkgName;
    public String activityName;
    public String contentId;
    public String taskId;
    public String slotId;
    public String requestId;
    public int adType;
    public int apiVer;
}

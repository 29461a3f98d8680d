package unnamed;

/** Names of the HiAd analytics events; IntentInfo and IntentOpenEventType are this enum. */
public enum EventType {
    SHOW("imp"),
    PHYIMP("phyimp"),
    WEBOPEN("webopen"),
    WEBLOADFINISH("webloadfinish"),
    WEBCLOSE("webclose"),
    ADPRECHECK("adPreCheck"),
    ADLOADED("adLoaded"),
    VASTRESPONSE("vastResponse"),
    APPOPEN("appOpen"),
    INTENTSUCCESS("intentSuccess"),
    INTENTFAIL("intentFail"),
    ANALYSIS("analysis"),
    EXCEPTION("exception");

    public final String eventName;

    EventType(String eventName) {
        this.eventName = eventName;
    }
}

package unnamed;

/** A landing page whose host is black-listed: it is not opened, and the refusal is logged. */
public class BlockedUrlHandler {
    public void handle(AdLandingPageData data) {
        Logger2.warn("BlockedUrlHandler", "landing page refused, content " + (data == null ? null : data.id));
    }
}

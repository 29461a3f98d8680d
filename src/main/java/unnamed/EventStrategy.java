package unnamed;

/** How analytics events of one ad type are kept: locally, or for upload to the event server. */
public interface EventStrategy {
    void deleteExpiredEvents();
}

package unnamed;

/** Drops repeated impression events of the same ad. */
public interface DuplicateEventFilter {
    /** True when the event was already seen; strategy 0 turns filtering off. */
    boolean isDuplicate(EventRecord record, int strategy);
}

package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Remembers the last events by type and content (strategy 1) or by type, content and impression id
 * (any other strategy but 0), up to the history size.
 */
public class DuplicateEventFilterImpl implements DuplicateEventFilter {
    private final int historySize;
    private final Deque<String> history = new ArrayDeque<>();

    public DuplicateEventFilterImpl(int historySize) {
        this.historySize = historySize;
    }

    @Override
    public synchronized boolean isDuplicate(EventRecord record, int strategy) {
        if (strategy == 0) {
            return false;
        }
        String key = record.type + "|" + record.contentId + (strategy == 1 ? "" : "|" + record.impId);
        if (history.contains(key)) {
            return true;
        }
        history.addLast(key);
        if (history.size() > historySize) {
            history.removeFirst();
        }
        return false;
    }
}

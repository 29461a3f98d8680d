/*
 * Creates daemon threads named HiAd-, the pool name and a counter starting at 1, e.g. name IO
 * gives HiAd-IO-1, then HiAd-IO-2.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names pool threads after their pool, e.g. "HiAd-IO-1". */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "HiAd-" + name + "-" + count.incrementAndGet());
        // Daemon threads do not keep the JVM alive once other threads end.
        thread.setDaemon(true);
        return thread;
    }
}

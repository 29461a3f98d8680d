/*
 * Runs submitted ad executions on a fixed pool of five threads, so at most five loads run at once
 * and any further ones wait in the pool's queue.
 */
package com.evlerio.imadsdk.core.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdExecutorManager implements AdExecutor {
    private ExecutorService executor;

    public AdExecutorManager() {
        executor = Executors.newFixedThreadPool(5);
    }

    @Override
    public void submitAd(AdExecution task) {
        executor.submit(task);
    }
}

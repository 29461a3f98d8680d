package com.huawei.hms.ads.vast.openalliance.ad.utils;

import unnamed.Logger2;

/** Runs a pooled task and logs what it throws, so one failing task does not end its pool thread. */
public class TaskWrapper implements Runnable {
    private final Runnable task;

    public TaskWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task == null) {
            return;
        }
        try {
            task.run();
        } catch (Throwable t) {
            Logger2.error("TaskWrapper", "task failed", t);
        }
    }
}

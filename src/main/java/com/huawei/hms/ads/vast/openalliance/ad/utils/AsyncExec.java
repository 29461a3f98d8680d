/*
 * Routes Runnables to a fixed set of named thread pools, one per ThreadType, built once in the
 * static initializer and kept in a map shared by all callers. submit wraps each task in a
 * TaskWrapper and either runs it on the calling thread or queues it on the pool for its type,
 * returning a Future either way; the submit helpers always queue. Every pool uses an unbounded
 * LinkedBlockingQueue and lets idle threads exit after 60 seconds.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.Logger2;
import unnamed.NamedThreadFactory;

public abstract class AsyncExec {
    private static final int CORE_THREAD_NUMBER = 3;
    private static final int IO_THREAD_NUMBER = 4;
    private static final int KEEP_ALIVE_TIME = 60;

    private static final String TAG = "AsyncExec";
    private static final int THREAD_NUMBER = 3;

    /**
     * Filled once by init and only read afterwards; lookups are by ThreadType.
     */
    private static Map<ThreadType, ExecutorService> executorMap;
    public static final int SOCKET_MAXIMUM_POOL_SIZE = 8;

    static {
        init();
    }

    /**
     * Synchronized with a null check so the map is built once even if init is reached again.
     */
    private static synchronized void init() {
        if (executorMap == null) {
            executorMap = new HashMap<>();
            // Core 3 and maximum 4 with an unbounded queue; a ThreadPoolExecutor adds threads
            // beyond its core only when the queue refuses a task.
            ThreadPoolExecutor ioExecutor = new ThreadPoolExecutor(CORE_THREAD_NUMBER, IO_THREAD_NUMBER, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("IO"));
            // Lets even core threads exit after the 60-second keep-alive, so an idle pool holds no
            // threads.
            ioExecutor.allowCoreThreadTimeOut(true);
            ThreadPoolExecutor netExecutor = new ThreadPoolExecutor(THREAD_NUMBER, THREAD_NUMBER, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Net"));
            netExecutor.allowCoreThreadTimeOut(true);
            ThreadPoolExecutor calcExecutor = new ThreadPoolExecutor(THREAD_NUMBER, THREAD_NUMBER, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Cal"));
            calcExecutor.allowCoreThreadTimeOut(true);
            // Core size 0 with maximum 1: the executor starts one worker when work arrives on an
            // empty pool, and queued tasks then run one at a time in submission order.
            ThreadPoolExecutor seqExecutor = new ThreadPoolExecutor(0, 1, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Seq"));
            seqExecutor.allowCoreThreadTimeOut(true);
            ThreadPoolExecutor eventExecutor = new ThreadPoolExecutor(0, 1, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Event"));
            eventExecutor.allowCoreThreadTimeOut(true);
            ThreadPoolExecutor cacheExecutor = new ThreadPoolExecutor(0, 1, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("DiskCache"));
            seqExecutor.allowCoreThreadTimeOut(true);
            ThreadPoolExecutor deviceExecutor = new ThreadPoolExecutor(0, 1, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Device"));
            deviceExecutor.allowCoreThreadTimeOut(true);
            ThreadPoolExecutor socketExecutor = new ThreadPoolExecutor(SOCKET_MAXIMUM_POOL_SIZE, SOCKET_MAXIMUM_POOL_SIZE, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Socket"));
            socketExecutor.allowCoreThreadTimeOut(true);
            executorMap.put(ThreadType.IO, ioExecutor);
            executorMap.put(ThreadType.NETWORK, netExecutor);
            executorMap.put(ThreadType.CALCULATION, calcExecutor);
            executorMap.put(ThreadType.SEQUENCE, seqExecutor);
            executorMap.put(ThreadType.EVENT, eventExecutor);
            executorMap.put(ThreadType.DISK_CACHE, cacheExecutor);
            executorMap.put(ThreadType.DEVICE, deviceExecutor);
            executorMap.put(ThreadType.SOCKET, socketExecutor);
        }
    }

    /**
     * Determine whether the current thread is the main thread
     *
     * @return Boolean
     */
    private static boolean isMainThread() {
        // Compares the caller's thread with the main Looper's thread; gives false when no main
        // Looper is available.
        Looper myLooper = Looper.getMainLooper();
        return myLooper != null && Thread.currentThread() == myLooper.getThread();
    }

    /**
     * Commit the task
     *
     * @param runnable    Task
     * @param type        Thread Types
     * @param ifMainRunIt If true and the caller is not the main thread, the task is wrapped as a FutureTask
     *                    and run directly on the calling thread; otherwise it is submitted to the executor
     *                    of the given type.
     * @return {@link Future}, or null if the task is null or no executor exists for the type
     */
    public static Future<?> submit(Runnable runnable, ThreadType type, boolean ifMainRunIt) {
        Future<?> future = null;
        // A null task yields a null Future rather than an exception.
        if (runnable == null) {
            return future;
        }

        // Inline running happens only when ifMainRunIt is true and the caller is off the main
        // thread; a main-thread caller is always sent to the pool instead.
        if (ifMainRunIt && !isMainThread()) {
            FutureTask<?> futureTask = new FutureTask<>(new TaskWrapper(runnable), null);
            // run() executes synchronously, so the returned Future is already done when submit
            // returns; an exception reaching the FutureTask is stored in it rather than thrown
            // here.
            futureTask.run();
            future = futureTask;
        } else {
            ExecutorService executor = executorMap.get(type);
            // DOWNLOAD has no pool in the map, so submitting with it logs an error and returns
            // null.
            if (executor == null) {
                Logger2.error(TAG, "no executor for type: %s", type);
                return future;
            }
            // The task runs later on a pool thread; the returned Future lets the caller wait for
            // it or cancel it.
            future = executor.submit(new TaskWrapper(runnable));
        }

        return future;
    }

    /**
     * Commit the calculating task
     *
     * @param runnable Task
     * @return {@link Future}
     */
    public static Future<?> submitCalc(Runnable runnable) {
        return submit(runnable, ThreadType.CALCULATION, false);
    }

    /**
     * Commit the Device task
     *
     * @param runnable Task
     * @return {@link Future}
     */
    public static Future<?> submitDev(Runnable runnable) {
        return submit(runnable, ThreadType.DEVICE, false);
    }

    /**
     * Commit the task to the event queue
     *
     * @param runnable Task
     * @return {@link Future}
     */
    public static Future<?> submitEvent(Runnable runnable) {
        return submit(runnable, ThreadType.EVENT, false);
    }

    /**
     * Commit the I/O task
     *
     * @param runnable Task
     * @return {@link Future}
     */
    public static Future<?> submitIO(Runnable runnable) {
        return submit(runnable, ThreadType.IO, false);
    }

    /**
     * Commit the Net task
     *
     * @param runnable Task
     * @return {@link Future}
     */
    public static Future<?> submitNet(Runnable runnable) {
        return submit(runnable, ThreadType.NETWORK, false);
    }

    /**
     * Commit the sequential task
     *
     * @param runnable Task
     * @return {@link Future}
     */
    public static Future<?> submitSeq(Runnable runnable) {
        return submit(runnable, ThreadType.SEQUENCE, false);
    }

    /**
     * Commit the socket task
     *
     * @param runnable Task
     */
    public static void submitSocket(Runnable runnable) {
        // The Future is discarded, so callers of submitSocket cannot wait on or cancel the task.
        submit(runnable, ThreadType.SOCKET, false);
    }

    /**
     * Thread type
     */
    public enum ThreadType {

        /**
         * Io type
         */
        IO,

        /**
         * Network types
         */
        NETWORK,

        /**
         * Calculation type
         */
        CALCULATION,

        /**
         * The sequential type
         */
        SEQUENCE,

        /**
         * Download Type
         */
        DOWNLOAD,

        /**
         * Event type
         */
        EVENT,

        /**
         * Disk cache type
         */
        DISK_CACHE,

        /**
         * Device type
         */
        DEVICE,

        /**
         * Socket types
         */
        SOCKET
    }

}

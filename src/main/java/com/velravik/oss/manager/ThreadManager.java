/*
 * Creates shared pools lazily on first request; the getters are synchronized, so concurrent first
 * calls receive one instance. Downloads and uploads each get three threads, and each name gets its
 * own one-thread pool that runs tasks in queue order. Pools are never shut down, but idle threads
 * end after five seconds.
 */
package com.velravik.oss.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools for downloads, uploads and single-threaded work (one single pool per name).
 */
public class ThreadManager {
    private static ThreadPoolProxy mDownloadPool;
    private static ThreadPoolProxy mUploadPool;
    /**
     * A plain HashMap, guarded because every access goes through the synchronized
     * getSinglePool(String), which the no-argument version also calls.
     */
    private static final Map<String, ThreadPoolProxy> mSinglePools = new HashMap<>();

    public static synchronized ThreadPoolProxy getDownloadPool() {
        if (mDownloadPool == null) mDownloadPool = new ThreadPoolProxy(3);
        return mDownloadPool;
    }

    public static synchronized ThreadPoolProxy getUploadPool() {
        if (mUploadPool == null) mUploadPool = new ThreadPoolProxy(3);
        return mUploadPool;
    }

    public static ThreadPoolProxy getSinglePool() {
        return getSinglePool("single");
    }

    public static synchronized ThreadPoolProxy getSinglePool(String name) {
        ThreadPoolProxy pool = mSinglePools.get(name);
        if (pool == null) mSinglePools.put(name, pool = new ThreadPoolProxy(1));
        return pool;
    }

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor mPool;

        ThreadPoolProxy(int size) {
            // Core size equals maximum size and the queue is unbounded, so at most size threads
            // run at once; extra tasks wait in the queue instead of being rejected.
            mPool = new ThreadPoolExecutor(size, size, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            // Lets even core threads end after five idle seconds, so an unused pool holds no
            // threads.
            mPool.allowCoreThreadTimeOut(true);
        }

        public void execute(Runnable task) {
            if (task != null) mPool.execute(task);
        }

        /** Takes a task out of the queue if it has not started yet. */
        public void cancel(Runnable task) {
            // remove only finds the very same Runnable while it is still queued; a task that has
            // started keeps running, so stopping it needs its own means, such as
            // LoadRunnable.cancel.
            if (task != null) mPool.remove(task);
        }
    }
}

package com.quatenex.appupdate.updatelib;

import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Like IntentService, but each started intent runs onHandleIntent on its own worker thread, so
 * several intents (a check and a download, say) are handled at once. The service stops itself
 * once every started intent has been handled.
 */
public abstract class MultiIntentService extends BaseService {

    private final String mName;
    private ExecutorService mExecutor;
    /**
     * Intents started but not yet finished. The service may stop only when this drops back to 0.
     */
    private final AtomicInteger mRunning = new AtomicInteger(0);
    /**
     * Written on the main thread and read by workers, so it is volatile to give workers the latest
     * startId.
     */
    private volatile int mLastStartId;

    public MultiIntentService(String name) {
        super();
        mName = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Numbers this instance's worker threads, giving names such as
        // "MultiIntentService[name]-1", then "-2".
        final AtomicInteger count = new AtomicInteger(0);
        // A cached pool starts a new thread whenever none is idle, so no intent waits behind
        // another.
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "MultiIntentService[" + mName + "]-" + count.incrementAndGet());
            }
        });
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // counted before the id is published, so a worker that sees this id also sees the count
        mRunning.incrementAndGet();
        mLastStartId = startId;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onHandleIntent(intent);
                } finally {
                    // stopSelf(startId) does nothing when a later start has come in
                    int lastStartId = mLastStartId;
                    // Only the worker that brings the count to 0 calls stopSelf.
                    if (mRunning.decrementAndGet() == 0) {
                        stopSelf(lastStartId);
                    }
                }
            }
        });
        // If the process is killed, these intents are not redelivered, so unfinished work is lost.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Running tasks still finish, but no new task is accepted.
        mExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Runs on a worker thread, once per started intent.
     */
    protected abstract void onHandleIntent(Intent intent);
}

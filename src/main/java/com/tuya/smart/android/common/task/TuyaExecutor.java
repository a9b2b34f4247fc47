/*
 * Runs SDK tasks on one shared pool of at most four threads, with a queue of 64 tasks. Once both
 * are full, the submitting thread runs the task itself.
 */
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's worker pool; when it is full the caller runs the task itself.
 */
public class TuyaExecutor {
    private static final TuyaExecutor INSTANCE = new TuyaExecutor();
    /**
     * Core size is 0, so the first task starts one worker and later tasks queue behind it. Once 64
     * tasks are waiting, new tasks add workers up to 4. The next one then runs on the caller. Idle
     * workers exit after 30 s.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.CallerRunsPolicy());

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    public void excutorCallerRunsPolicy(Runnable runnable) {
        executor.execute(runnable);
    }
}

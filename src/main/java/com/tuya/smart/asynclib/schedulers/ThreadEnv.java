/*
 * Holds one fixed computation pool sized to the processor count, never fewer than two threads; for
 * example, a four-core device gets four threads.
 */
package com.tuya.smart.asynclib.schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's worker threads: a pool for computation.
 */
public class ThreadEnv {

    /**
     * The pool is created when the class loads and is never shut down here.
     */
    private static final ExecutorService COMPUTATION =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static ExecutorService computation() {
        return COMPUTATION;
    }
}

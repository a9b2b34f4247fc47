/*
 * Base class for a pipeline task: a subclass names the task classes it depends on and the
 * scheduler it runs on. The constructor sizes a latch to the dependency count; waitForDepends
 * blocks until the notify methods have been called that many times.
 */
package com.tuya.smart.pipelinemanager.core.task;

import com.tuya.smart.asynclib.schedulers.Scheduler;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class AbsPipelineTask implements Runnable {

    /**
     * runOn() is called from this initializer while the superclass is being built, so an override
     * must not read subclass fields; resetScheduler replaces the result later.
     */
    private Scheduler scheduler = runOn();

    private final CountDownLatch mDependsCount;

    public AbsPipelineTask() {
        mDependsCount = new CountDownLatch(dependsOns() == null ? 0 : dependsOns().size());
    }

    /**
     * depends on tasks
     */
    public abstract List<Class<? extends AbsPipelineTask>> dependsOns();

    /**
     * task execute by scheduler, default is ui
     */
    public Scheduler runOn() {
        return ThreadEnv.ui();
    }

    /**
     * run task
     */
    @Override
    public abstract void run();

    public boolean needWait() {
        return false;
    }

    public void resetScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public void waitForDepends() {
        try {
            mDependsCount.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void notifyOneDependsComplete() {
        mDependsCount.countDown();
    }

    /**
     * Used when a listed dependency is unknown, so the task does not wait for a task that never
     * runs.
     */
    public void notifyInvalidCountdown() {
        mDependsCount.countDown();
    }
}

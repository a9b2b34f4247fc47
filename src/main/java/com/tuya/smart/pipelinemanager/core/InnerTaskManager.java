/*
 * Collects pipeline tasks keyed by class, orders them so each follows its dependencies, splits
 * them into UI-scheduler and other tasks, and posts each to its scheduler inside a
 * PipelineRunnable. Each runnable blocks on its task's dependency latch, and when the task
 * finishes it calls notifyChildren to release dependent tasks, then notifyComplete, which counts
 * down the latch behind await(). mTaskClzMap, mChildrenTaskMap and asyncWaitCount are read by
 * those callbacks, so tasks must be added before execute(), and execute() must be called before
 * await().
 */
package com.tuya.smart.pipelinemanager.core;

import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.pipelinemanager.core.sort.TopoSortUtils;
import com.tuya.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.tuya.smart.pipelinemanager.core.utils.BaseUtils;
import com.tuya.smart.pipelinemanager.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * sorts pipeline tasks by their dependencies and dispatches them to their schedulers
 */
/* package */ class InnerTaskManager implements ITaskManager {

    private List<AbsPipelineTask> mPipelineTaskList;
    private List<AbsPipelineTask> mSortedAsyncTaskList;
    private List<AbsPipelineTask> mSortedUiTaskList;
    private Map<Class<? extends AbsPipelineTask>, List<Class<? extends AbsPipelineTask>>> mChildrenTaskMap;
    private Map<Class<? extends AbsPipelineTask>, AbsPipelineTask> mTaskClzMap;
    private List<AbsPipelineTask> mSortedAllTaskList;
    private CountDownLatch asyncWaitCount;

    public InnerTaskManager() {
    }

    @Override
    public ITaskManager addTask(AbsPipelineTask task) {
        if (mPipelineTaskList == null) {
            mPipelineTaskList = new ArrayList<>();
        }

        if (mTaskClzMap == null) {
            mTaskClzMap = new HashMap<>();
        }

        // The class is the key that dependencies refer to, so only one instance per class is kept;
        // if LogUtils.throwE returns, the later duplicate is dropped and the first stays.
        if (mTaskClzMap.containsKey(task.getClass())) {
            LogUtils.throwE(String.format("%s has duplicate task", task.getClass().getName()));
            return this;
        }
        mTaskClzMap.put(task.getClass(), task);
        mPipelineTaskList.add(task);
        return this;
    }

    @Override
    public ITaskManager execute() {
        // sort() has to run first because it builds mSortedAllTaskList and fills the child map
        // that notifyChildren reads while tasks run; non-UI tasks are then posted before UI ones.
        sort();
        fillTaskByScheduler();
        executeAsync();
        executeSync();
        return this;
    }

    private void fillTaskByScheduler() {
        mSortedUiTaskList = new ArrayList<>();
        mSortedAsyncTaskList = new ArrayList<>();

        int waitCount = 0;
        for (AbsPipelineTask task : mSortedAllTaskList) {
            LogUtils.d(String.format("sorted task %s", task.getClass().getName()));
            if (ThreadEnv.ui() == task.getScheduler()) {
                mSortedUiTaskList.add(task);
            } else {
                // should wait
                if (task.needWait()) {
                    waitCount++;
                }

                mSortedAsyncTaskList.add(task);
            }
        }
        // Counts only non-UI tasks whose needWait() is true, matching the countDown in
        // notifyComplete; with no such task the latch starts at zero and await() returns at once.
        asyncWaitCount = new CountDownLatch(waitCount);
    }

    @Override
    public void await() {
        if (asyncWaitCount == null) {
            LogUtils.throwE("should call execute before call await");
        }
        try {
            asyncWaitCount.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    private void executeSync() {
        // run on ui thread
        for (AbsPipelineTask task : mSortedUiTaskList) {
            task.getScheduler().execute(new PipelineRunnable(task, this));
        }
    }

    private void executeAsync() {
        // run on async thread
        for (AbsPipelineTask task : mSortedAsyncTaskList) {
            task.getScheduler().execute(new PipelineRunnable(task, this));
        }
    }

    private void sort() {
        if (mChildrenTaskMap == null) {
            mChildrenTaskMap = new HashMap<>(mPipelineTaskList == null ? 0 : mPipelineTaskList.size());
        }
        mSortedAllTaskList = TopoSortUtils.topoSortResult(mPipelineTaskList, mTaskClzMap, mChildrenTaskMap);

    }

    public void notifyChildren(AbsPipelineTask task) {
        if (mChildrenTaskMap == null) {
            return;
        }

        List<Class<? extends AbsPipelineTask>> children = mChildrenTaskMap.get(task.getClass());
        if (BaseUtils.isListEmpty(children)) {
            return;
        }

        for (Class<? extends AbsPipelineTask> clz : children) {
            AbsPipelineTask childTask = mTaskClzMap.get(clz);
            // Each finished parent counts a child down once, so a child depending on A and B
            // starts at 2, drops to 1 after A and may run after B.
            childTask.notifyOneDependsComplete();
        }
    }

    public void notifyComplete(AbsPipelineTask task) {
        // UI-scheduler tasks, and tasks whose needWait() is false, were never counted into
        // asyncWaitCount, so they must not count it down.
        if (ThreadEnv.ui() == task.getScheduler()) {
            return;
        }

        if (task.needWait()) {
            asyncWaitCount.countDown();
        }
    }
}

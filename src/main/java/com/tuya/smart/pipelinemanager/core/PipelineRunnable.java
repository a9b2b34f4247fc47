package com.tuya.smart.pipelinemanager.core;

import com.tuya.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.tuya.smart.pipelinemanager.core.utils.LogUtils;

public class PipelineRunnable implements Runnable {
    private AbsPipelineTask mTask;
    private InnerTaskManager mTaskManager;
    private String taskName;

    public PipelineRunnable(AbsPipelineTask pipelineTask, InnerTaskManager taskManager) {
        mTask = pipelineTask;
        mTaskManager = taskManager;
        taskName = pipelineTask.getClass().getName();
    }

    @Override
    public void run() {
        // waiting for depends complete
        LogUtils.d(String.format("%s task waiting for run", taskName));
        // Blocks this scheduler thread until every dependency has finished. The cost logged below
        // does not include this wait.
        mTask.waitForDepends();

        long startTime = System.currentTimeMillis();
        LogUtils.d(String.format("%s task starting...", taskName));
        // run task
        try {
            mTask.run();
        } finally {
            // Both notifications also follow an exception from run(), so children and await()
            // are always released; the exception then goes on to the scheduler.
            long cost = System.currentTimeMillis() - startTime;
            LogUtils.d(String.format("%s task complete cost %s ms...", taskName, cost));

            // notify children
            mTaskManager.notifyChildren(mTask);

            // notify complete
            mTaskManager.notifyComplete(mTask);
        }
    }
}

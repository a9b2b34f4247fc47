/*
 * Orders tasks so that each comes after every task it lists in dependsOns(), using per-task
 * in-degree counters and a FIFO queue of classes whose counter is zero. Alongside the order, it
 * fills the caller's childTaskMap with the reverse edges, from a dependency class to the classes
 * that depend on it. InnerTaskManager later uses that map at run time to release waiting tasks. If
 * fewer tasks come out than went in, the leftovers still had unmet dependencies, and a cycle is
 * reported.
 */
package com.tuya.smart.pipelinemanager.core.sort;

import com.tuya.smart.pipelinemanager.core.model.GraphNode;
import com.tuya.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.tuya.smart.pipelinemanager.core.utils.BaseUtils;
import com.tuya.smart.pipelinemanager.core.utils.LogUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopoSortUtils {


    /**
     * Returns an empty list for an empty list. childTaskMap is filled in place, and any existing entry for
     * a listed class is replaced.
     */
    public static List<AbsPipelineTask> topoSortResult(List<AbsPipelineTask> taskList,
                                                       Map<Class<? extends AbsPipelineTask>, AbsPipelineTask> taskClassMap,
                                                       Map<Class<? extends AbsPipelineTask>, List<Class<? extends AbsPipelineTask>>> childTaskMap) {
        if (BaseUtils.isListEmpty(taskList)) {
            return new ArrayList<>();
        }

        // topo sort tasks
        int taskCount = taskList.size();
        List<AbsPipelineTask> sortedList = new ArrayList<>(taskCount);
        Map<Class<? extends AbsPipelineTask>, GraphNode> taskGraphNodeMap = new HashMap<>(taskCount);
        Deque<Class<? extends AbsPipelineTask>> sortList = new ArrayDeque<>();

        for (AbsPipelineTask task : taskList) {
            // build reversed task map
            childTaskMap.put(task.getClass(), new ArrayList<>());
            // The in-degree counts every listed dependency, duplicates included, so a task listing
            // B twice needs two countdowns from B, and B's child list gets it twice.
            GraphNode node = new GraphNode(task.dependsOns() == null ? 0 : task.dependsOns().size());
            taskGraphNodeMap.put(task.getClass(), node);

            if (node.getInDep() == 0) {
                // first sort node
                sortList.add(task.getClass());
            }
        }

        // real child task map
        for (AbsPipelineTask task : taskList) {
            List<Class<? extends AbsPipelineTask>> depends = task.dependsOns();
            if (BaseUtils.isListEmpty(depends)) {
                continue;
            }

            for (Class<? extends AbsPipelineTask> dependClz : depends) {
                List<Class<? extends AbsPipelineTask>> children = childTaskMap.get(dependClz);
                if (children == null) {
                    LogUtils.e(String.format("can not found %s in taskManager tasks which is dependent on %s",
                            dependClz.getName(), task.getClass().getName()));
                    // A dependency on a class that is not in the list would never finish, so both
                    // the task's run-time latch and its sort counter are lowered by one to match.
                    task.notifyInvalidCountdown();
                    // unknown dependency is treated as already satisfied
                    GraphNode graphNode = taskGraphNodeMap.get(task.getClass());
                    if (graphNode != null) {
                        graphNode.countDown();
                    }
                    continue;
                }

                children.add(task.getClass());
            }
        }

        bfs(sortedList, taskClassMap, sortList, taskGraphNodeMap, childTaskMap);

        // Example: A depends on B and B on A; both start at 1, nothing is queued, so 0 of 2 tasks
        // are sorted and the mismatch signals a cycle.
        boolean circled = taskCount != sortedList.size();

        if (circled) {
            LogUtils.throwE("has cycled Tasks");
        }

        return sortedList;
    }

    private static void bfs(List<AbsPipelineTask> sorted,
                            Map<Class<? extends AbsPipelineTask>, AbsPipelineTask> taskClassMap,
                            Deque<Class<? extends AbsPipelineTask>> sortingList,
                            Map<Class<? extends AbsPipelineTask>, GraphNode> taskGraphNodeMap,
                            Map<Class<? extends AbsPipelineTask>, List<Class<? extends AbsPipelineTask>>> childTaskMap) {
        while (!sortingList.isEmpty()) {
            // Taking from the head gives breadth-first waves. For example, with A having no
            // dependencies, B depending on A, and C on A and B, the queue starts as [A]. Taking A
            // queues B (1→0) and lowers C to 1. Taking B queues C, so the order is A, B, C.
            Class<? extends AbsPipelineTask> clz = sortingList.poll();
            AbsPipelineTask task = taskClassMap.get(clz);
            sorted.add(task);
            // let children count down
            List<Class<? extends AbsPipelineTask>> childList = childTaskMap.get(clz);

            if (BaseUtils.isListEmpty(childList)) {
                continue;
            }

            for (Class<? extends AbsPipelineTask> childClz : childList) {
                GraphNode childNode = taskGraphNodeMap.get(childClz);

                if (childNode != null) {
                    childNode.countDown();

                    if (childNode.getInDep() == 0) {
                        sortingList.add(childClz);
                    }
                }
            }
        }
    }
}

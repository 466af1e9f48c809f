/*
 * Connects the MsContext media data source to the host by registering three service adapters.
 * Logging goes to PKLog, task execution goes to Doraemon's THREAD executor under one thread group,
 * and flow statistics go to FullFlowStatisticsTracker. toPriority converts the service's integer
 * priority codes into Doraemon priorities for executeWithPriority. No mutable state is kept; these
 * services exist only after registerServices has run.
 */
package com.alibaba.selrovel.photokit.picker;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.selrovel.photokit.statistic.FullFlowStatisticsTracker;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.media.datasource.MsContext;
import com.alibaba.media.datasource.service.FlowPerformanceService;
import com.alibaba.media.datasource.service.LogService;
import com.alibaba.media.datasource.service.ThreadService;

import unnamed.DebugAssert;

public class MsContextInitializer {

    // Maps the media service's priority code to a Doraemon thread priority.
    public static Priority toPriority(int p) {
        // Codes 0, 2 and 3 map to LOW, HIGH and IMMEDIATE. The code 1 and every other value,
        // negative ones included, fall through to NORMAL.
        switch (p) {
            case 0:
                return Priority.LOW;
            case 2:
                return Priority.HIGH;
            case 3:
                return Priority.IMMEDIATE;
            default:
                return Priority.NORMAL;
        }
    }

    public static void registerServices() {
        // The adapters are anonymous classes that look up the Doraemon artifact or the tracker
        // singleton on each call, instead of holding references.
        MsContext context = MsContext.getInstance();

        context.registerService(LogService.class, new LogService() {
            @Override
            public void logError(String tag, String location, String msg, Object... objs) {
                PKLog.traceError(location, msg);
            }

            @Override
            public void logFormatted(String tag, String location, String msg, Object... objs) {
                PKLog.traceFormat(location, msg, objs);
            }
        });

        context.registerService(ThreadService.class, new ThreadService() {

            // Thread group name used by all three execute methods.
            public static final String THREAD_GROUP = "MsContextThreadService";

            @Override
            public void execute(Runnable task) {
                if (null != task) {
                    // The executor is fetched for each task, and its priority and group are set
                    // before start, so both apply to this task.
                    com.alibaba.doraemon.threadpool.Thread executor = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
                    executor.setPriority(Priority.IMMEDIATE);
                    executor.addThread2Group(THREAD_GROUP);
                    executor.start(task);
                } else {
                    DebugAssert.fail("task is null");
                }
            }

            // The integer priority goes through toPriority; for example, 0 runs at LOW and 5 runs
            // at NORMAL.
            public void executeWithPriority(String name, int priority, Runnable task) {
                if (null != task) {
                    com.alibaba.doraemon.threadpool.Thread executor = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
                    executor.setPriority(toPriority(priority));
                    executor.addThread2Group(THREAD_GROUP);
                    executor.start(name, task);
                } else {
                    DebugAssert.fail("task is null");
                }
            }

            @Override
            public void executeNamed(String name, Runnable task) {
                if (null != task) {
                    com.alibaba.doraemon.threadpool.Thread executor = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
                    executor.setPriority(Priority.IMMEDIATE);
                    executor.addThread2Group(THREAD_GROUP);
                    executor.start(name, task);
                } else {
                    DebugAssert.fail("task is null");
                }
            }
        });

        // Each method forwards its arguments unchanged to the FullFlowStatisticsTracker singleton,
        // and both genStatisticId overloads return the tracker's id as they receive it.
        context.registerService(FlowPerformanceService.class, new FlowPerformanceService() {

            @Override
            public void abort(String uniqueId) {
                FullFlowStatisticsTracker.getInstance().abort(uniqueId);
            }

            @Override
            public void begin(String statisticId) {
                FullFlowStatisticsTracker.getInstance().begin(statisticId);
            }

            @Override
            public void beginSub(String statisticId, String groupName) {
                FullFlowStatisticsTracker.getInstance().beginSub(statisticId, groupName);
            }

            @Override
            public void commitFailed(String statisticId, String reason) {
                FullFlowStatisticsTracker.getInstance().commitFailed(statisticId, reason);
            }

            @Override
            public void commitFailed(String statisticId, String reason, String errorCode) {
                FullFlowStatisticsTracker.getInstance().commitFailed(statisticId, reason, errorCode);
            }

            @Override
            public void commitSuccess(String statisticId) {
                FullFlowStatisticsTracker.getInstance().commitSuccess(statisticId);
            }

            @Override
            public void markSuccess(String statisticId) {
                FullFlowStatisticsTracker.getInstance().markSuccess(statisticId);
            }

            @Override
            public void endSub(String statisticId, String groupName) {
                FullFlowStatisticsTracker.getInstance().endSub(statisticId, groupName);
            }

            @Override
            public void endSub(String statisticId, String groupName, String reason) {
                FullFlowStatisticsTracker.getInstance().endSub(statisticId, groupName, reason);
            }

            @Override
            public String genStatisticId(String businessName) {
                return FullFlowStatisticsTracker.getInstance().genStatisticId(businessName);
            }

            @Override
            public String genStatisticId(String businessName, String entityName) {
                return FullFlowStatisticsTracker.getInstance().genStatisticId(businessName, entityName);
            }

            @Override
            public void setMeasure(String uniqueId, int key, double value) {
                FullFlowStatisticsTracker.getInstance().setMeasure(uniqueId, key, value);
            }

            @Override
            public void commitMeasure(String statisticName, int key, double value) {
                FullFlowStatisticsTracker.getInstance().commitMeasure(statisticName, key, value);
            }
        });
    }
}

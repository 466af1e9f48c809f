/*
 * Caps how many requests each configured service may make within its RateConfig window. onRequest
 * is synchronized on the strategy and keeps one FrequencyRecord per service, holding the window
 * start and the count. It restarts the window once it has elapsed and returns a result once the
 * count passes maxRequests. The first overflow in a window schedules one report task on the
 * executor, which runs when the window ends and logs, alarms and sends statistics with the count
 * at that moment. clearTask drops records idle for more than two windows, along with their tracked
 * stacks; onResponse does nothing.
 */
package com.selrovel.protocol.android.lwp.flowcontrol;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.StringUtils;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.config.FlowControlConfig;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.thread.DefaultExecutor;
import com.selrovel.protocol.thread.IOExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.HttpRequest2;

/**
 * 请求频率流控策略类。
 * <p/>
 * 流控规则：
 * 1，限制配置的时间窗口内同一接口的请求数。
 * 2，超过限制则流控，返回 body，并在窗口结束时上报告警（包括 callstack）。
 * <p/>
 * 实现说明：
 * 1，从第一个请求开始记录窗口起始时间和请求次数，窗口过期后重置。
 * 2，每个服务单独控制。
 * 3，请求数达到阀值时进行 callstack 标记，超过阀值触发告警。
 * 4，到达流控阀值，则在流控周期结束后触发上报。
 * 5，定时清除过期记录。
 */
public class RequestFrequencyStrategy extends BaseStrategy {

    /**
     * 保存服务以及服务流控限制记录
     */
    public ConcurrentHashMap<String, FrequencyRecord> frequencyRecords = new ConcurrentHashMap<>();

    /**
     * 流控检测和上报任务执行器
     */
    public DefaultExecutor executor = new DefaultExecutor();

    /**
     * 标记位，确保只有一个任务进行数据清理
     */
    public volatile boolean clearScheduled = false;

    /**
     * 定时清除任务
     */
    public IOExecutor.Task2 clearTask =
            new IOExecutor.Task2("ClearRecord",
                    30 * 1000, 30 * 1000) {

                @Override
                public void run() {
                    long now = SystemClock.elapsedRealtime();
                    for (Map.Entry<String, FrequencyRecord> entry : frequencyRecords.entrySet()) {
                        FrequencyRecord record = entry.getValue();
                        long windowStart = record.windowStart;
                        long limitTime = record.limitConfig.windowMillis;
                        // With windowMillis 10000 and windowStart 5000, the record is dropped once
                        // elapsed time exceeds 25000.
                        if (now > windowStart + limitTime * 2) {
                            String key = entry.getKey();
                            frequencyRecords.remove(key);
                            CallStackCatcher.removeRecord(key);
                        }
                    }
                    // Clearing the flag lets the next onRequest submit the task again.
                    clearScheduled = false;
                }
            };

    @Override
    public void onResponse(HttpRequest2 request, Response2 response) {
        // do nothing
    }

    @Override
    public synchronized FlowControlResult onRequest(HttpRequest2 request) {
        if (request == null)
            return null;
        String streamControl = request.getHeader("stream");
        if ("cancel".equals(streamControl)) {
            // stream 取消请求不做流控
            return null;
        }

        String service = request.payload;
        FlowControlConfig.RateConfig config = FlowControlConfig.getConfigFor(service);
        if (config == null) // no need to flow-control
            return null;

        // This point is reached only for services with a config, so unconfigured traffic never
        // submits clearTask.
        if (!clearScheduled) {
            clearScheduled = true; // lock
            executor.submitTask(clearTask);
        }

        FrequencyRecord record = frequencyRecords.get(service);
        if (record == null) {
            record = new FrequencyRecord(config);
            frequencyRecords.put(service, record);
        } else {
            long now = SystemClock.elapsedRealtime();
            long windowStart = record.windowStart;
            // Expiry is measured from the first request of the window, not the latest, so a steady
            // stream gets a fresh window every windowMillis.
            if (now > windowStart + record.limitConfig.windowMillis) {
                // 窗口已过期，重置当前记录
                record.reset();
                // 返回 null 则表示未进行流控
            } else {
                ++record.count;
                // With maxRequests 5, the fifth request in a window starts stack tracking and
                // passes; the sixth and later requests get a result.
                if (record.count == record.limitConfig.maxRequests) {
                    // 开始记录该接口的调用堆栈
                    CallStackCatcher.startTracking(service);
                    return null;
                }

                if (record.count > record.limitConfig.maxRequests) {
                    commitScheduled(request, record, now);

                    FlowControlResult result = new FlowControlResult();
                    // Only blacklisted services are marked blocked; other services get the body
                    // with blocked false.
                    result.blocked =
                            FlowControlConfig.blacklist.contains(service);
                    result.body = "too many requests".getBytes();
                    return result;
                }
            }
        }
        return null;
    }

    public final void commitScheduled(final HttpRequest2 request, final FrequencyRecord record, final long now) {
        // 如果已经触发了请求速率流控则不需重复生成定时任务
        if (record.alarmSent)
            return;

        // The flag is cleared by reset, so each window schedules at most one report.
        record.alarmSent = true;

        // 提交流控上报的任务，流控周期结束后执行
        long timeDelta = record.windowStart
                + record.limitConfig.windowMillis
                - now;
        // timeDelta is the time left in the window: windowStart 1000, windowMillis 10000 and now
        // 4000 give 7000 ms.
        executor.submitTask(new IOExecutor.Task2("CommitTask", timeDelta, timeDelta) {

            @Override
            public void run() {
                // now is the time of the first overflowing request, while record is read when the
                // task runs, so its count includes later requests.
                TraceLogger.error(StringUtils.getAppendString("[FlowControl]type=requestFrequency, url=",
                        request.payload,
                        ",now=", String.valueOf(now),
                        ",record=", record.toString()));
                sendFreqAlarm(request, record);
                StatisticsWorker.reportFlowControl(request.payload,
                        "requestFrequency",
                        record.count, record.toString());
            }
        });
    }

    public final void sendFreqAlarm(HttpRequest2 request, FrequencyRecord record) {
        if (LWPSwitch.provider == null)
            return;
        HashMap<String, String> map = new HashMap<>(10);
        map.put("title", "flow_control_alarm");
        map.put("type", "requestFrequency");
        map.put("url", request.payload);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        // record.toString gives the count and the window length, for example {counter=7,
        // limitTime=10000}.
        map.put("record", record.toString());
        String stack = CallStackCatcher.getRecordedStack(request.payload);
        if (!TextUtils.isEmpty(stack))
            map.put("callstack", stack);
        sendAlarm(map);
    }

    /**
     * 请求频率记录
     */
    public static class FrequencyRecord {

        /** window start time */
        public long windowStart;

        /** current count */
        public int count;

        /**
         * Set by commitScheduled so that a window reports once; cleared by reset.
         */
        public boolean alarmSent;

        /** the flow-control config */
        public FlowControlConfig.RateConfig limitConfig;

        /**
         * reset runs before limitConfig is assigned, which works because reset does not read the
         * config.
         */
        public FrequencyRecord(FlowControlConfig.RateConfig config) {
            // init record
            reset();
            this.limitConfig = config;
        }

        public void reset() {
            windowStart = SystemClock.elapsedRealtime();
            // Count starts at 1 because the request that opens a window is counted.
            count = 1;
            alarmSent = false;
        }

        @Override
        public String toString() {
            return "{counter="
                    + count
                    + ", limitTime="
                    + limitConfig.windowMillis
                    + '}';
        }
    }
}

/*
 * Limits how many requests to one configured service may be outstanding at once. onRequest creates
 * or increments a per-service QueueRecord and onResponse decrements it. Both methods are
 * synchronized on the strategy, so counts change one call at a time. A record whose count drops to
 * zero is removed together with its tracked stack. Past the configured maxQueue the strategy
 * alarms once per record and returns a result; services without a RateConfig are never counted.
 */
package com.selrovel.protocol.android.lwp.flowcontrol;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.StringUtils;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.config.FlowControlConfig;
import com.selrovel.protocol.core.Response2;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.HttpRequest2;

/**
 * 并发队列数量限制策略类。
 *
 * 流控规则：
 * 1，同一接口未返回的请求数超过配置的 n 次，则流控并告警（每条记录只告警一次）。
 * 2，请求数达到 n 时开始记录该接口的调用堆栈（为了找出接口调用源头）。
 * <p/>
 * 策略实现:
 * 1，开始建立请求记录，记录队列数 count，响应返回时递减。
 * 2，检测 count 与 n 的大小，count>n 则启动限流并告警。
 */
public class QueueNumStrategy extends BaseStrategy {

    public ConcurrentHashMap<String, QueueRecord> queueRecords =
            new ConcurrentHashMap<>();

    @Override
    public synchronized void onResponse(HttpRequest2 request, Response2 response) {
        if (request == null)
            return;
        String service = request.payload;
        QueueRecord record = queueRecords.get(service);
        if (record != null) {
            // Removing the record at zero also resets alarmSent, so a later overload raises an
            // alarm again.
            if (--record.count <= 0) {
                queueRecords.remove(service);
                CallStackCatcher.removeRecord(service);
            }
        }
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
        if (config == null)
            return null;
        QueueRecord record = queueRecords.get(service);
        // A new record starts with count 1 for this request.
        if (record == null) {
            record = new QueueRecord();
            queueRecords.put(service, record);
            // 返回 null 则表示未进行流控
        } else {
            ++record.count;
            // With maxQueue 3, the third outstanding request starts stack tracking and still
            // passes; the fourth and later requests get a result.
            if (record.count == config.maxQueue) {
                // 开始记录该接口的调用堆栈
                CallStackCatcher.startTracking(service);
                return null;
            }

            if (record.count > config.maxQueue) {
                // 上报流控事件
                sendQueueAlarm(request, record);
                FlowControlResult result = new FlowControlResult();
                // Only blacklisted services are marked blocked; other services still get the
                // result and body, but with blocked false.
                result.blocked =
                        FlowControlConfig.blacklist.contains(service);
                result.body = "too many requests".getBytes();
                return result;
            }
        }
        return null;
    }

    /**
     * do report alarm once per record.
     */
    public final void sendQueueAlarm(HttpRequest2 request, QueueRecord record) {
        // 如果已经触发了报警则不再报警
        if (record.alarmSent)
            return;

        // The flag is set before reporting, so the trace log and statistics also run once per
        // record even when no provider is set.
        record.alarmSent = true;

        if (LWPSwitch.provider != null) {
            HashMap<String, String> map = new HashMap<>(10);
            map.put("title", "flow_control_alarm");
            map.put("type", "queueNum");
            map.put("url", request.payload);
            map.put("num", String.valueOf(record.count));
            map.put("time", String.valueOf(System.currentTimeMillis()));
            // A stack is present only if one was recorded into CallStackCatcher for this service;
            // the entry is read, not removed.
            String stack = CallStackCatcher.getRecordedStack(request.payload);
            if (!TextUtils.isEmpty(stack))
                map.put("callstack", stack);

            sendAlarm(map);
        }
        TraceLogger.error(StringUtils.getAppendString("[FlowControl]type=queueNum, url=",
                request.payload, ",num=",
                String.valueOf(record.count)));
        StatisticsWorker.reportFlowControl(request.payload,
                "queueNum", record.count, null);
    }

    /**
     * Queue record class.
     */
    public static class QueueRecord {

        /**
         * Outstanding requests seen for the service, counting the one that created the record.
         */
        public int count;

        public boolean alarmSent;

        public QueueRecord() {
            count = 1;
            alarmSent = false;
        }
    }
}

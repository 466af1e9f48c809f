/*
 * Detects repeated calls to the same service within one minute and raises a gaeaRequestFreq alarm.
 * Of its methods, only recordRequest updates state; onRequest and onResponse are no-ops, so
 * callers must invoke recordRequest directly. Last-seen times per service are kept in
 * lastRequestTimes, and clearTask drops entries older than two windows. Alarms are sent from the
 * executor and carry any call stack that CallStackCatcher recorded for the service.
 */
package com.selrovel.protocol.android.lwp.flowcontrol;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.thread.DefaultExecutor;
import com.selrovel.protocol.thread.IOExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.HttpRequest2;

/**
 * 检测 gaea 短时间内 service 相同请求，
 * 检测到请求相同时上报告警。
 */
public class GaeaRequestFreqStrategy extends BaseStrategy {

    public static final long FREQ_WINDOW_MS = 60 * 1000;

    /**
     * 保存 gaea rpc 上的请求服务以及最后请求时间
     */
    public Map<String, Long> lastRequestTimes = new ConcurrentHashMap<>();

    /**
     * rpc 请求流量记录更新任务执行器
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
                    for (Map.Entry<String, Long> entry : lastRequestTimes.entrySet()) {
                        Long lastTime = entry.getValue();
                        if (null == lastTime) continue;

                        // With FREQ_WINDOW_MS at 60000, an entry last set at 10000 ms is removed
                        // once elapsed time passes 130000.
                        if (now > lastTime + FREQ_WINDOW_MS * 2) {
                            String key = entry.getKey();
                            lastRequestTimes.remove(key);
                            CallStackCatcher.removeRecord(key);
                        }
                    }
                    // Clearing the flag lets the next recordRequest submit the task again.
                    clearScheduled = false;
                }
            };

    @Override
    public void onResponse(HttpRequest2 request, Response2 response) {
        // do nothing
    }

    @Override
    public FlowControlResult onRequest(HttpRequest2 request) {
        // do nothing
        return null;
    }

    /**
     * 如果两个相同服务的请求在短时间内出现，则上报。
     */
    public void recordRequest(String service, long currentTime) {
        if (TextUtils.isEmpty(service))
            return;

        // Submits clearTask when no earlier submission is pending; clearTask resets the flag when
        // it finishes a pass.
        if (!clearScheduled) {
            clearScheduled = true; // lock
            executor.submitTask(clearTask);
        }

        boolean existed = lastRequestTimes.containsKey(service);
        // A first sighting stores the time and starts stack tracking without raising an alarm.
        if (!existed) {
            lastRequestTimes.put(service, SystemClock.elapsedRealtime());
            CallStackCatcher.startTracking(service);
            return;
        }

        Long lastTime = lastRequestTimes.get(service);
        long now = SystemClock.elapsedRealtime();
        // The stored time is not moved forward when an alarm fires, so the window runs from the
        // first call: calls at 0 s and 40 s raise an alarm, while a call at 70 s instead becomes
        // the new start.
        boolean inWindow = (null != lastTime && now <= lastTime + FREQ_WINDOW_MS);
        // 如果在一个检测周期内，则直接提交上报任务，否则更新
        if (inWindow) {
            executor.submitTask(new IOExecutor.Task2("commit-task") {

                @Override
                public void run() {
                    sendFreqAlarm(service);
                }
            });
        } else {
            lastRequestTimes.put(service, now);
        }
    }

    public final void sendFreqAlarm(String service) {
        if (LWPSwitch.provider == null)
            return;
        HashMap<String, String> map = new HashMap<>(10);
        map.put("title", "flow_control_alarm");
        map.put("type", "gaeaRequestFreq");
        map.put("url", service);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        String stack = CallStackCatcher.takeRecordedStack(service);
        if (!TextUtils.isEmpty(stack))
            map.put("callstack", stack);
        sendAlarm(map);
    }
}

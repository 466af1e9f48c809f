/*
 * Limits how often each uuid may be requested, using a fixed time window per uuid. acquire counts
 * calls in the current window and returns a "frequency" result once the count reaches the
 * configured limit. Records live in a concurrent map. A delayed task on MainHandler3 removes stale
 * records, and a flag keeps at most one such task pending.
 */
package com.alibaba.doraemon.impl.request.basechain.flowcontrol;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MainHandler3;

public class FrequencyStrategy implements IFlowControlStrategy {

    // 记录每一个业务的统计数据，key为uuid
    private final Map<String, Record> mRecordMap = new ConcurrentHashMap<String, Record>();
    private volatile boolean mClearTaskRunning = false;
    // 清理过期的统计记录
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            Map.Entry<String, Record> entry;
            for (Iterator<Map.Entry<String, Record>> iter = mRecordMap.entrySet().iterator(); iter.hasNext(); ) {
                entry = iter.next();
                Record record = entry.getValue();
                // A record is dropped once its window started more than two window lengths ago,
                // for example over 120000 ms with the 60000 ms default.
                if (now > record.startTime + 2 * record.config.frequencyLimitTime) {
                    String uuid = entry.getKey();
                    mRecordMap.remove(uuid);
                }
            }
            // Clearing the flag lets the next acquire schedule another sweep 30 s later.
            mClearTaskRunning = false;
        }
    };

    /**
     * 对请求的频率进行限流
     */
    @Override
    public synchronized FlowControlResult acquire(FlowControlBean bean) {
        if (bean == null) {
            return null;
        }
        String uuid = bean.getUUid();
        FlowControlConfig.Config config = FlowControlConfig.getConfig(uuid);
        if (config == null) {
            return null;
        }

        if (!mClearTaskRunning) {
            mClearTaskRunning = true;
            MainHandler3.getInstance().postDelayed(clearRunnable, 30 * 1000L);
        }

        Record record = mRecordMap.get(uuid);
        if (record == null) {
            record = new Record(config);
            mRecordMap.put(uuid, record);
        }

        // The call that opens a new window resets the counter to 0 and is not counted itself.
        // Otherwise the call is counted: with the default 30 per 60000 ms, the first call on a new
        // record already raises the counter to 1, so the 30th call reaches 30 and is limited, as
        // is every later call in that window.
        if (SystemClock.elapsedRealtime() > (record.startTime + config.frequencyLimitTime)) {
            record.reset();
        } else {
            record.counter ++;
            if (record.counter >= config.frequencyLimitNum) {
                FlowControlResult result = new FlowControlResult();
                result.flowControlType = "frequency";
                // Only blacklisted uuids are stopped; others get a result that reports the limit
                // without stopping the request.
                result.stopRequest = FlowControlConfig.inBlacklist(uuid);
                String tooMuchRequest = "too many requests";
                result.payload = tooMuchRequest.getBytes();

                return result;
            }
        }
        return null;
    }

    @Override
    public void checkAndApply(FlowControlBean bean) {

    }

    /**
     * Holds the config seen when the record was created, the window start taken from
     * elapsedRealtime, and the calls counted in that window.
     */
    public static class Record {
        FlowControlConfig.Config config;
        long startTime;
        long counter;

        public Record(FlowControlConfig.Config config) {
            reset();
            this.config = config;
        }

        public void reset() {
            this.startTime = SystemClock.elapsedRealtime();
            this.counter = 0;
        }
    }
}

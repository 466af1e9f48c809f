package com.alibaba.doraemon.impl.request.basechain.flowcontrol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Limits how many requests of one URL are in flight at once to config.queueLimitNum: acquire
 * counts a request in, checkAndApply (called when its response or error is delivered) counts it
 * out. A configured URL that reaches its limit trips with the "queue" type; only a blacklisted URL
 * stops the request, as for FrequencyStrategy.
 */
public class QueueNumStrategy implements IFlowControlStrategy {

    private final Map<String, AtomicInteger> mInFlight = new ConcurrentHashMap<String, AtomicInteger>();

    @Override
    public FlowControlResult acquire(FlowControlBean bean) {
        if (bean == null) {
            return null;
        }
        String uuid = bean.getUUid();
        FlowControlConfig.Config config = FlowControlConfig.getConfig(uuid);
        if (config == null) {
            return null;
        }
        AtomicInteger counter;
        int count;
        do {
            counter = mInFlight.get(uuid);
            if (counter == null) {
                counter = new AtomicInteger();
                AtomicInteger existing = ((ConcurrentHashMap<String, AtomicInteger>) mInFlight).putIfAbsent(uuid, counter);
                if (existing != null) {
                    counter = existing;
                }
            }
            synchronized (counter) {
                count = mInFlight.get(uuid) == counter ? counter.incrementAndGet() : 0;
            }
        } while (count == 0);
        if (count > config.queueLimitNum) {
            FlowControlResult result = new FlowControlResult();
            result.flowControlType = "queue";
            result.stopRequest = FlowControlConfig.inBlacklist(uuid);
            result.payload = "too many requests".getBytes();
            return result;
        }
        return null;
    }

    @Override
    public void checkAndApply(FlowControlBean bean) {
        if (bean == null) {
            return;
        }
        AtomicInteger counter = mInFlight.get(bean.getUUid());
        if (counter != null) {
            synchronized (counter) {
                if (counter.decrementAndGet() <= 0) {
                    mInFlight.remove(bean.getUUid(), counter);
                }
            }
        }
    }
}

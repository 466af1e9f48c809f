package com.alibaba.doraemon.impl.eventbus;

/** Registered with EventButler.registerEventMonitor: told when each event is queued, runs, has run and is cleared. */
public interface EventMonitorTask {
    void onEventStart(Object event);

    void onBeforeEventExecute(Object event);

    void onAfterEventExecute(Object event);

    void onEventClear(Object event);
}

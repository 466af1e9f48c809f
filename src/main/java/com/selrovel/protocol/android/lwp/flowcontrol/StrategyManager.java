/*
 * Holds the process-wide list of strategies, created lazily through getInstance, and passes
 * requests and responses to them. Requests go to WaitLimitStrategy, RequestFrequencyStrategy and
 * QueueNumStrategy in that order and stop at the first non-null result, so a request answered
 * early is not counted by later strategies. Each non-null response goes to every strategy in the
 * list.
 */
package com.selrovel.protocol.android.lwp.flowcontrol;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.core.Response2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HttpRequest2;

/**
 * Manager class of strategies.
 */
public class StrategyManager {
    public final List<IFlowControlStrategy> strategies =
            new CopyOnWriteArrayList<>();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public volatile static StrategyManager instance;

    public StrategyManager() {
        strategies.add(new WaitLimitStrategy());
        strategies.add(new RequestFrequencyStrategy());
        strategies.add(new QueueNumStrategy());
    }

    public static StrategyManager getInstance() {
        if (instance == null) {
            synchronized (StrategyManager.class) {
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据策略管理策略调用，如果命中则直接返回
     */
    public IFlowControlStrategy.FlowControlResult findResult(HttpRequest2 request) {
        if (request == null)
            return null;
        for (IFlowControlStrategy strategy : strategies) {
            IFlowControlStrategy.FlowControlResult result = strategy.onRequest(request);
            if (result != null)
                return result;
        }
        return null;
    }

    /**
     * 根据策略管理策略调用
     */
    public void dispatchResponse(HttpRequest2 request, Response2 response) {
        // A null response skips every strategy, so QueueNumStrategy counts are not decremented for
        // it.
        if (request == null || response == null)
            return;
        for (IFlowControlStrategy strategy : strategies) {
            strategy.onResponse(request, response);
        }
    }

    public void reportAlarm(final Map<String, String> extras) {
        if (extras == null || extras.isEmpty())
            return;
        if (LWPSwitch.provider == null)
            return;
    }
}

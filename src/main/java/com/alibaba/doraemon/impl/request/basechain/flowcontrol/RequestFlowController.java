/*
 * Process-wide entry point that runs each request through the flow-control strategies, frequency
 * first and then queue count. acquire stops at the first strategy that returns a result, so later
 * strategies are not asked about that request. checkAndApply passes the request to every strategy.
 */
package com.alibaba.doraemon.impl.request.basechain.flowcontrol;

import com.alibaba.doraemon.impl.request.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import android.annotation.Nullable;

public class RequestFlowController {
    private final List<IFlowControlStrategy> mFlowControlStrategies = new ArrayList<IFlowControlStrategy>();

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile RequestFlowController sInstance;

    private RequestFlowController() {
        mFlowControlStrategies.add(new FrequencyStrategy());
        mFlowControlStrategies.add(new QueueNumStrategy());
    }

    public static RequestFlowController getInstance() {
        if (sInstance == null) {
            synchronized (RequestFlowController.class) {
                if (sInstance == null) {
                    sInstance = new RequestFlowController();
                }
            }
        }

        return sInstance;
    }

    @Nullable
    public FlowControlResult acquire(final VolleyRequest<?> volleyRequest) {
        if (volleyRequest == null) {
            return null;
        }

        // The strategies key on the request URL, read again on each getUUid call.
        FlowControlBean bean = new FlowControlBean() {
            @Override
            public String getUUid() {
                return volleyRequest.getUrl();
            }
        };

        for (IFlowControlStrategy strategy : mFlowControlStrategies) {
            if (strategy == null) continue;

            FlowControlResult result = strategy.acquire(bean);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public void checkAndApply(final VolleyRequest<?> volleyRequest) {
        if (volleyRequest == null) {
            return ;
        }

        FlowControlBean bean = new FlowControlBean() {
            @Override
            public String getUUid() {
                return volleyRequest.getUrl();
            }
        };

        for (IFlowControlStrategy strategy : mFlowControlStrategies) {
            if (strategy == null) continue;

            strategy.checkAndApply(bean);
        }
    }
}

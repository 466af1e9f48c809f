/*
 * Flow-control stage of the request chain. When the switch is off or the URL is not a network
 * request, the request passes straight to next. Otherwise it acquires a result from
 * RequestFlowController, commits that result to the statistics, and either posts a flow-limited
 * error or continues the chain.
 */
package com.alibaba.doraemon.impl.request.basechain.interceptor;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.InputStreamRequest;
import com.alibaba.doraemon.impl.request.RequestUtil;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.basechain.flowcontrol.FlowControlResult;
import com.alibaba.doraemon.impl.request.basechain.flowcontrol.RequestFlowController;
import com.alibaba.doraemon.impl.request.statistics.VolleyRequestStatistic;

import android.annotation.NonNull;

/**
 * 请求拦截器（拦截类型：流量控制）
 *
 */
public class FlowControlInterceptor extends AbsBaseRequestInterceptor {
    private static final String NAME = "FlowControlInterceptor";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void interceptor(@NonNull InputStreamRequest request, ResponseDelivery delivery) throws VolleyError {
        if (!DoraemonSwitch.requestFlowControlEnable()) {
            next(request, delivery);
            return;
        }

        if (!RequestUtil.isNetRequest(request.getUrl())) {
            next(request, delivery);
            return;
        }

        // A null result means no limit applied; it is still passed to commitFlowControl, so
        // statistics see every checked request.
        FlowControlResult flowControlResult = RequestFlowController.getInstance().acquire(request);
        if (flowControlResult != null) {
            traceInfo("FlowControlInterceptor and trigger flow control: " + flowControlResult);
        }
        VolleyRequestStatistic.getInstance().commitFlowControl(request, flowControlResult);

        // Only stopRequest blocks the request; a non-null result with stopRequest false is logged
        // and the chain continues.
        if ((flowControlResult != null) && flowControlResult.stopRequest) {
            delivery.postError(request, new VolleyError("request is flow limited"));
        } else {
            next(request, delivery);
        }
    }
}

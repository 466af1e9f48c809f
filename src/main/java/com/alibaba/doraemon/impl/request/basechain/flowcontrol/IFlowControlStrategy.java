package com.alibaba.doraemon.impl.request.basechain.flowcontrol;

/**
 * One flow-control rule of RequestFlowController: acquire answers a result when the request is
 * held back (null lets it go), checkAndApply updates the rule's state from a request.
 */
public interface IFlowControlStrategy {
    FlowControlResult acquire(FlowControlBean bean);

    void checkAndApply(FlowControlBean bean);
}

/*
 * Outcome of a strategy that limited a request: the strategy type, whether to stop the request,
 * and a body payload that toString leaves out.
 */
package com.alibaba.doraemon.impl.request.basechain.flowcontrol;

public class FlowControlResult {
    public String flowControlType;
    public boolean stopRequest;
    public byte[] payload;

    @Override
    public String toString() {
        return "FlowControlResult{" +
                "flowControlType='" + flowControlType + '\'' +
                ", stopRequest=" + stopRequest +
                '}';
    }
}

package com.alibaba.doraemon.impl.request.basechain.flowcontrol;

/** What flow control knows of a request: the key it is counted under (the request URL). */
public interface FlowControlBean {
    String getUUid();
}

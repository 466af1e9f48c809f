/*
 * Flow-control strategy contract: onRequest returns null to let a request pass, or a result with a
 * blocked flag and a body.
 */
package com.selrovel.protocol.android.lwp.flowcontrol;

import com.selrovel.protocol.core.Response2;

import unnamed.HttpRequest2;

public interface IFlowControlStrategy {

    FlowControlResult onRequest(HttpRequest2 request);

    void onResponse(HttpRequest2 request, Response2 response);

    class FlowControlResult {
        public boolean blocked;
        public byte[] body;
    }
}

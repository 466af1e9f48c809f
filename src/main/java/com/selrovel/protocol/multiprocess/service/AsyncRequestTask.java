/*
 * Wraps one LWP.request as an IOExecutor task: run sends the request to target and routes the
 * response, with the stored payload and handler, to ResultHandler.handleResponse.
 */
package com.selrovel.protocol.multiprocess.service;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.thread.IOExecutor;

/**
 * 异步请求
 */
public class AsyncRequestTask extends IOExecutor.NamedTask {

    public final PushCoreService.ResultHandler handler;
    public final String target;
    public final String payload;

    public AsyncRequestTask(PushCoreService.ResultHandler resultHandler, String uid,
                            String target, String payload) {
        super(uid);
        this.handler = resultHandler;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Read before the request so that handleResponse receives the id of the worker thread that
        // issued it, even if the callback runs elsewhere.
        final long threadId = Thread.currentThread().getId();
        LWP.request(target, r -> PushCoreService.ResultHandler.handleResponse(handler, payload, r, threadId));
    }
}

/*
 * Same shape as AsyncRequestTask but built on LWP.send: run sends to target on an IOExecutor
 * thread and passes the result, the stored payload and handler, and that thread's id to
 * ResultHandler.handleResponse; uid goes to the NamedTask constructor.
 */
package com.selrovel.protocol.multiprocess.service;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.thread.IOExecutor;

/**
 * 异步发送
 */
public class AsyncSendTask extends IOExecutor.NamedTask {

    public final PushCoreService.ResultHandler handler;
    public final String target;
    public final String payload;

    public AsyncSendTask(PushCoreService.ResultHandler resultHandler, String uid,
                         String target, String payload) {
        super(uid);
        this.handler = resultHandler;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {

        final long threadId = Thread.currentThread().getId();
        LWP.send(target, r -> PushCoreService.ResultHandler.handleResponse(handler, payload, r, threadId));
    }
}

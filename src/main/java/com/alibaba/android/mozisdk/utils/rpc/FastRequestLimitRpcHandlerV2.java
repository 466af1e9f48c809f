/*
 * Wraps an RPC callback with request throttling. handleRequest stores the URL and
 * SystemClock.elapsedRealtime, then declines URLs that RpcHelper.isFastRequest marks. caughtImpl
 * turns such a decline into error code 50413. When the server answers with 50413, caughtImpl
 * records the wait from moreInfo through RpcHelper.setRequestWait, keyed by the stored URL and
 * time. The stored fields are only set once handleRequest has run.
 */
package com.alibaba.android.mozisdk.utils.rpc;

import android.os.SystemClock;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.selrovel.idl.service.ResultError;

import androidx.annotation.CallSuper;
import android.annotation.NonNull;

public abstract class FastRequestLimitRpcHandlerV2<T> extends RequestCallback<T> {
    private static final String TAG = "FastRequestLimitRpcHandler";

    private String  callUrl       = null;
    private Long    callTimeMs    = null;
    private boolean requestLimited= false;

    @Override
    public void caughtImpl(ResultError error, Throwable throwable) {
        if (requestLimited) {
            if (error == null) {
                error = new ResultError();
            }
            error.code = String.valueOf(50413);

            DDLog.debug(TAG, "rpc request limited.");
        } else if (error != null && String.valueOf(50413).equals(error.code)) {

            DDLog.debug(TAG, "rpc request limited by server with moreInfo = [" + (error.moreInfo == null? "null" : error.moreInfo) + "].");

            Long waitTimeMS = RpcHelper.getWaitTimeMs(error.moreInfo);
            if (waitTimeMS != null) {
                // The wait is passed in whole seconds; integer division drops the rest, so 2999 ms
                // becomes 2.
                RpcHelper.setRequestWait(callUrl, callTimeMs, waitTimeMS / 1000);
            }
        }
        super.caughtImpl(error, throwable);
    }

    @Override
    @CallSuper
    public boolean handleRequest(@NonNull String url) {
        callTimeMs = SystemClock.elapsedRealtime();
        callUrl = url;
        if (RpcHelper.isFastRequest(url)) {
            // Skips the base handleRequest entirely. Any later caughtImpl then rewrites the error
            // code to 50413, creating an error if none was given.
            requestLimited = true;
            return false;
        }
        return super.handleRequest(url);
    }
}

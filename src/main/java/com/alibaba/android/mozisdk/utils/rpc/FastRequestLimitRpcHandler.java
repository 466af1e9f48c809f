/*
 * Adds client-side throttling to an RPC callback. handleRequest records the URL and a monotonic
 * call time, then refuses URLs that RpcHelper.isFastRequest flags. caughtImpl reports such a
 * refusal with code 50413. When the server itself returns 50413, caughtImpl passes the wait time
 * parsed from moreInfo to RpcHelper.setRequestWait under the recorded URL and time. handleRequest
 * must run before caughtImpl so that callUrl and callTimeMs are set.
 */
package com.alibaba.android.mozisdk.utils.rpc;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.selrovel.idl.service.ResultError;

import androidx.annotation.CallSuper;
import android.annotation.NonNull;

public abstract class FastRequestLimitRpcHandler<T> extends RequestCallback<T> {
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
                // Integer division turns milliseconds into whole seconds, so 3500 ms becomes 3.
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
            // Returns false without calling the base handleRequest. The flag makes a later
            // caughtImpl report code 50413 whatever error arrives.
            requestLimited = true;
            return false;
        }
        return super.handleRequest(url);
    }
}

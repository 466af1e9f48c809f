package com.alibaba.android.mozisdk.mozi.session.p2p;

import com.alibaba.android.mozisdk.utils.CallbackUtil;

import org.webrtc.mozi.p2p.Callback;

import unnamed.ApiError;
import unnamed.ResultCallback6;

/**
 * Bridges the p2p Callback to ResultCallback6. Success dispatches null, and failure wraps the code
 * and message in ApiError.
 */
public class CallbackAdapter implements Callback {
    private final ResultCallback6 callback;

    public CallbackAdapter(ResultCallback6 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        CallbackUtil.dispatchSuccess(callback, null);
    }

    @Override
    public void onFailure(int code, String message) {
        CallbackUtil.dispatchFailure(callback, ApiError.of(code, message));
    }
}

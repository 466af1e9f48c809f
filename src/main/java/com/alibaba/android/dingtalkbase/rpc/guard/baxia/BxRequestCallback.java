/*
 * Extends the RPC request callback so each call carries freshly built security headers and blocked
 * calls can be retried. onCallStart rebuilds the header filter from BxManager.getHeaders. bxReCall
 * records whether wua and a resend marker are needed, then calls again. handleRequest refuses a
 * recall whose required wua header is still missing, and handleCaught lets BxCaughtHandler deal
 * with an error before the default handling. The wua flag, resend marker and recall flag carry
 * state from one step to the next.
 */
package com.alibaba.android.dingtalkbase.rpc.guard.baxia;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.wukong.base.RPCRequestFilter;
import com.selrovel.idl.service.ResultError;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.BxCaughtHandler;
import unnamed.BxUrlCallback;
import unnamed.ExceptionTracer;
import unnamed.SessionExpiredUrlInterceptor;

public class BxRequestCallback<T> extends RequestCallback<T> implements BxUrlCallback {

    private static final String PATH_TAG = "bx-hasaki";
    private static final String TAG = "BxRequestCallback";

    /**
     * Start as false and "", so the first call asks for no wua and sends no resend header.
     */
    private boolean mBxWua = false;
    private String mBxResend = "";
    private boolean mIsRecall = false;

    private RPCRequestFilter mFilter;
    private BxCaughtHandler mBxCaughtHandler;

    public BxRequestCallback() {
        mFilter = new RPCRequestFilter();
        mBxCaughtHandler = new BxCaughtHandler(this);
    }

    @Override
    public void onCallStart(Object target, Method method, Object[] args, String url) {
        super.onCallStart(target, method, args, url);
        /*** 去除上一次的过滤器, 拿到最新的加密头 **/
        removeBeforeFiler(mFilter);
        // PATH_TAG is passed as the content to sign, and entries with an empty name or value are
        // not added to the filter.
        HashMap<String, String> lwpHeader = BxManager.getInstance().getHeaders(url, PATH_TAG, mBxWua, mBxResend);
        if (lwpHeader != null) {
            for (Map.Entry<String, String> header: lwpHeader.entrySet()) {
                if (!TextUtils.isEmpty(header.getKey()) && !TextUtils.isEmpty(header.getValue())) {
                    mFilter.addHeader(header.getKey(), header.getValue());
                }
            }
        }
        addBeforeFiler(mFilter);
    }

    @Override
    public void bxReCall(boolean bxWua, String bxResend) {
        // The fields are set before reCall(), so header building in onCallStart and the check in
        // handleRequest read the new wua flag and resend marker.
        mBxWua = bxWua;
        mBxResend = bxResend;
        mIsRecall = true;
        reCall();
    }

    @Override
    public String getUrl() {
        return getCallUrl();
    }

    @Override
    public boolean isBxUrl(String url) {
        // 所有接口都进行拦截处理
        return true;
    }

    @Override
    public boolean handleRequest(String url) {
        super.handleRequest(url);
        // Returns false when the session-expired interceptor claims the url, or when this is a
        // recall that needs wua and BxManager could not produce it; otherwise it returns true.
        return !(SessionExpiredUrlInterceptor.Companion.getInstance().shouldIntercept(url) || (mIsRecall && !BxManager.getInstance().checkWuaHeader(url, PATH_TAG, mBxWua, mBxResend)));
    }

    @Override
    public void onException(String url, String exception, Throwable throwable) {
        // do nothing
    }

    @Override
    public void onLoadSuccess(T result) {
        // do nothing, 同onException
    }

    /***
     * 网关拦截处理
     * @param error 错误数据
     * @param throwable 错误堆栈
     */
    @Override
    public void handleCaught(ResultError error, Throwable throwable) {
        // The default handling runs only if BxCaughtHandler reports that it did not take the
        // error.
        if (!mBxCaughtHandler.handleBxCaught(callUrl, error, throwable)) {
            super.handleCaught(error, throwable);
        }
    }

    @Override
    public void handleCaught(ResultError error, Throwable throwable, boolean skipBxHandle) {
        // A true skipBxHandle goes straight to the default handling; false takes the same path as
        // the two-argument overload.
        if (skipBxHandle) {
            super.handleCaught(error, throwable);
            return;
        }
        handleCaught(error, throwable);
    }

    private String appendArgs(Object[] args) {
        String argsString = "";
        if (args == null || args.length <= 1) {
            return argsString;
        }
        DDStringBuilder ddStringBuilder = new DDStringBuilder();
        for (int paramIndex = 0; paramIndex < args.length - 1; paramIndex++) {
            try {
                ddStringBuilder.append(args[paramIndex]);
            } catch (Throwable e) {
                ExceptionTracer.traceException(e, new StringBuilder("[BxRequestCallback] get Args fail: "), "baxia", TAG);
            }
        }
        argsString = ddStringBuilder.toString();
        return argsString;
    }
}

/*
 * Base for RPC callbacks. It registers shared header, after-response and cookie filters, routes
 * calls and failures through a BxCallbackWrapper, and delivers results to subclasses through
 * MainHandler's handler. A call first passes handleRequest, where the wrapper may stop it. Then
 * onCallStart records the target for reCall and attaches headers, and onInvoke keeps request work
 * off the main thread. On success onLoadSuccess is posted; on failure the wrapper gets the first
 * chance, and otherwise onException is posted.
 */
package com.alibaba.android.dingtalkbase.rpc;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.androidutils.HandlerUtils;
import com.selrovel.idl.client.BaseRequestHandler;
import com.selrovel.idl.service.ResultError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.AfterFilters;
import unnamed.BxCallbackWrapper;
import androidx.annotation.CallSuper;
import unnamed.MainHandler;
import unnamed.SharedCookieFilter;
import unnamed.RequestExecutors;
import unnamed.RequestHeaderInterceptor;

public abstract class RequestCallback<T> extends BaseRequestHandler<T> {
    /**
     * Created per callback around this instance. It is consulted before a request, when the call
     * starts, and on failure.
     */
    private BxCallbackWrapper<T> mBxRequestDelegate;
    /**
     * Saved in onCallStart so that reCall can invoke the same method again.
     */
    private Object callProxy;
    private Method callMethod;
    /**
     * Set in handleRequest before the wrapper decides, so it holds the URL even for calls that get
     * blocked.
     */
    protected String callUrl;

    public RequestCallback() {
        addBeforeFiler(RequestHeaderInterceptor.InstanceHolder.INSTANCE);
        addAfterFiler(AfterFilters.InstanceHolder.INSTANCE);
        addRequestAfterFiler(SharedCookieFilter.InstanceHolder.INSTANCE);
        mBxRequestDelegate = new BxCallbackWrapper<T>(this);
    }

    @Override
    public void caught(final ResultError resultError, final Throwable throwable) {
        super.caught(resultError, throwable);
        // If the wrapper handles the failure, subclasses get no onException for it.
        if (!mBxRequestDelegate.handleFailure(resultError, throwable)) {
            handleCaught(resultError, throwable);
        }
    }

    public void caughtImpl(ResultError resultError, Throwable throwable) {
        // A missing ResultError is reported with an empty code and message.
        if (null != resultError) {
            onException(resultError.code, resultError.reason, throwable);
        } else {
            onException("", "", throwable);
        }
    }

    public String getCallUrl() {
        return callUrl;
    }

    public abstract void onException(String errCode, String errMsg, Throwable throwable);

    public abstract void onLoadSuccess(T result);

    public void handleCaught(final ResultError resultError, final Throwable throwable) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                caughtImpl(resultError, throwable);
            }
        });
    }

    @CallSuper
    @Override
    public boolean handleRequest(String url) {
        this.callUrl = url;
        // Returning false stops the call before the base class handles it.
        if (!mBxRequestDelegate.shouldPass(url)) {
            return false;
        }
        return super.handleRequest(url);
    }

    @Override
    @CallSuper
    public void onCallStart(final Object callProxy, final Method callMethod, final Object[] args,
                            String url) {
        // Tracing is skipped when the running mode is 4.
        if (4 != Doraemon.getRunningMode()) {
            TraceUtils.trace("rpc",
                    "rpc",
                    "onCallStart, url=" + url + ", thread = " + Thread.currentThread().getName() + ", code = " + hashCode());
        }
        super.onCallStart(callProxy, callMethod, args, url);
        this.callProxy = callProxy;
        this.callMethod = callMethod;
        mBxRequestDelegate.attachHeaders(url);
    }

    @Override
    public final void onInvoke(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (HandlerUtils.isMainThread()) {
            if (4 != Doraemon.getRunningMode()) {
                TraceUtils.trace("rpc", "rpc", "onInvoke in main, switch to executor, code = " + this.hashCode());
            }
            RequestExecutors.SingletonHolder.getInstance().execute(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onSuccess(final T result) {
        super.onSuccess(result);
        // super.onSuccess runs on the calling thread first. The subclass callback is posted, so it
        // runs later on the handler's thread.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                onLoadSuccess(result);
            }
        });

    }

    /**
     * Invokes the recorded method again with the inherited args. It does nothing before
     * onCallStart has run or when there are no arguments, and reflection failures are only
     * printed.
     */
    public void reCall() {
        try {
            if (callProxy != null && callMethod != null && args != null && args.length > 0) {
                callMethod.invoke(callProxy, args);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Base for IDL RPC handlers that hands results to subclasses on the main thread. The constructor
 * registers the request header interceptor as a before-filter. The final caught and onSuccess
 * methods post to the UI thread, where caughtImpl turns a ResultError into onException(code,
 * reason, tr) and successImpl calls onLoadSuccess.
 */
package com.alibaba.android.mozisdk.utils;

import com.alibaba.doraemon.utils.CallbackUtils;
import com.selrovel.idl.client.BaseRequestHandler;
import com.selrovel.idl.service.ResultError;

import android.annotation.Nullable;
import unnamed.RequestHeaderInterceptor;

/**
 * 结果在主线程的带有过滤器的回调
 */
public abstract class RequestCallback<T> extends BaseRequestHandler<T> {

  public RequestCallback() {
    addBeforeFiler(RequestHeaderInterceptor.InstanceHolder.INSTANCE);
  }

  @Override
  public final void caught(final ResultError error, final Throwable tr) {
    // The base handler sees the error first, on the calling thread; the subclass gets it only
    // later, through the posted runnable.
    super.caught(error, tr);
    CallbackUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        caughtImpl(error, tr);
      }
    });
  }

  public void caughtImpl(ResultError error, Throwable tr) {
    if (error != null) {
      onException(error.code, error.reason, tr);
    } else {
      // A missing ResultError is still reported, with empty code and reason, so subclasses hear of
      // every caught failure.
      onException("", "", tr);
    }
  }

  @Override
  public final void onSuccess(final T t) {
    CallbackUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        successImpl(t);
      }
    });
  }

  public void successImpl(T t) {
    onLoadSuccess(t);
  };

  public abstract void onLoadSuccess(T t);

  public abstract void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable tr);
}

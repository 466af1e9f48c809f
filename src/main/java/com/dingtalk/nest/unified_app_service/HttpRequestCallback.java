/*
 * Delivers the result of an HTTP request: either an error code with a message, or a status code
 * and a body, both as strings. CppProxy wraps a native callback by its nonzero handle and forwards
 * each call to it. The handle is released once, by destroy or by finalization.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class HttpRequestCallback {
  public abstract void onFailed(long errCode, String errMessage);

  public abstract void onSuccess(String statusCode, String responseBody);

  public static final class CppProxy extends HttpRequestCallback
  {
    public final long nativeRef;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public CppProxy(long nativeRef)
    {
      if (nativeRef == 0) {
        ExceptionHelper3.fail("nativeRef is zero");
        throw null;
      }
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    @Override
    public void onFailed(long errCode, String errMessage)
    {
      this.onFailedNative(nativeRef, errCode, errMessage);
    }
    private native void onFailedNative(long _nativeRef, long errCode, String errMessage);

    @Override
    public void onSuccess(String statusCode, String responseBody)
    {
      this.onSuccessNative(nativeRef, statusCode, responseBody);
    }
    private native void onSuccessNative(long _nativeRef, String statusCode, String responseBody);

    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      // Example: destroy followed by finalize calls nativeDestroy only the first time, because
      // getAndSet returns true on the second call.
      if (!destroyed) this.nativeDestroy(this.nativeRef);
    }
    @Override
    public void finalize() throws java.lang.Throwable
    {
      destroy();
      super.finalize();
    }
  }
}

/*
 * Delivers the result of executing a plan: a response string on success, or a status code and
 * message on failure. CppProxy forwards each call to the native callback identified by its handle.
 * destroy and finalize release that handle at most once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class PlanExecuteCallback {
  public abstract void onFailed(long statusCode, String errorMessage);

  public abstract void onSuccess(String jsapiResponse);

  public static final class CppProxy extends PlanExecuteCallback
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
    public void onFailed(long statusCode, String errorMessage)
    {
      // onFailed binds to the native method onFailNative, so the names must match the native
      // registration.
      this.onFailNative(nativeRef, statusCode, errorMessage);
    }
    private native void onFailNative(long _nativeRef, long statusCode, String errorMessage);

    @Override
    public void onSuccess(String jsapiResponse)
    {
      this.onSuccessNative(nativeRef, jsapiResponse);
    }
    private native void onSuccessNative(long _nativeRef, String jsapiResponse);

    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      // Later destroy calls see true and do nothing.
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

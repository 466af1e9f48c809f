/*
 * Delivers either a PluginExecutor or an error code and message after a handler is requested.
 * CppProxy forwards both outcomes to the native callback behind its nonzero handle. destroy and
 * finalize share an atomic flag, so the release happens once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.PluginExecutor;

public abstract class PluginHandlerCallback {
  public abstract void onFailed(long errorCode, String errorMsg);

  public abstract void onSuccess(PluginExecutor handler);

  public static final class CppProxy extends PluginHandlerCallback
  {
    public final long nativeRef;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public CppProxy(long nativeRef)
    {
      // If the fail call returns, throw null still aborts construction with a
      // NullPointerException.
      if (nativeRef == 0) {
        ExceptionHelper3.fail("nativeRef is zero");
        throw null;
      }
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    @Override
    public void onFailed(long errorCode, String errorMsg)
    {
      this.onFailNative(nativeRef, errorCode, errorMsg);
    }
    private native void onFailNative(long _nativeRef, long errorCode, String errorMsg);

    @Override
    public void onSuccess(PluginExecutor handler)
    {
      // The executor object goes to native code as passed, since there is no Java-side null check.
      this.onSuccessNative(nativeRef, handler);
    }
    private native void onSuccessNative(long _nativeRef, PluginExecutor handler);

    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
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

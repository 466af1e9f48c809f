/*
 * Delivers either a created PlanRuntime or an error code and message. CppProxy forwards both
 * outcomes to the native callback behind its nonzero handle. destroy, reached directly or through
 * finalize, releases that handle only on its first call.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.PlanRuntime;

public abstract class PlanRuntimeCallback {
  public abstract void onFailed(long errorCode, String errorMsg);

  public abstract void onSuccess(PlanRuntime planRuntime);

  public static final class CppProxy extends PlanRuntimeCallback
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
    public void onFailed(long errorCode, String errorMsg)
    {
      // Forwards to onFailNative; native methods resolve by name, so the Java and native names
      // must stay in step.
      this.onFailNative(nativeRef, errorCode, errorMsg);
    }
    private native void onFailNative(long _nativeRef, long errorCode, String errorMsg);

    @Override
    public void onSuccess(PlanRuntime planRuntime)
    {
      this.onSuccessNative(nativeRef, planRuntime);
    }
    private native void onSuccessNative(long _nativeRef, PlanRuntime planRuntime);

    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      // Example: destroy then finalize; the first getAndSet returns false and releases the handle,
      // the second returns true.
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

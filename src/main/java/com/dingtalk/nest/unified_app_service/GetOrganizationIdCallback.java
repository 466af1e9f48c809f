/*
 * Reports the outcome of an organization id lookup through onFailed or onSuccess, and CppProxy
 * forwards both calls to a native object identified by the nativeRef handle. The proxy owns that
 * handle: destroy, called directly or by the finalizer, releases it once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class GetOrganizationIdCallback {
  public abstract void onFailed(long errorCode, String errorMsg);

  public abstract void onSuccess(long organizationId);

  public static final class CppProxy extends GetOrganizationIdCallback
  {
    public final long nativeRef;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public CppProxy(long nativeRef)
    {
      // A zero handle is refused; if the fail call returns normally, throw null raises a
      // NullPointerException, so no proxy ever holds a zero handle.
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
      this.onFailedNative(nativeRef, errorCode, errorMsg);
    }
    private native void onFailedNative(long _nativeRef, long errorCode, String errorMsg);

    @Override
    public void onSuccess(long organizationId)
    {
      this.onSuccessNative(nativeRef, organizationId);
    }
    private native void onSuccessNative(long _nativeRef, long organizationId);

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

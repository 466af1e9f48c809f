/*
 * Receives the result of obtaining an OfflinePackageModule: onSuccess hands over the module,
 * onFailed a code and a message. CppProxy forwards each to the native callback behind its nonzero
 * handle. destroy releases that handle once, whether it is called directly or from finalize.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.OfflinePackageModule;

public abstract class OfflinePackageModuleCallback {
  public abstract void onFailed(long code, String message);

  public abstract void onSuccess(OfflinePackageModule module);

  public static final class CppProxy extends OfflinePackageModuleCallback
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
    public void onFailed(long code, String message)
    {
      // Forwards to onFailNative; the native name differs from the Java one.
      this.onFailNative(nativeRef, code, message);
    }
    private native void onFailNative(long _nativeRef, long code, String message);

    @Override
    public void onSuccess(OfflinePackageModule module)
    {
      this.onSuccessNative(nativeRef, module);
    }
    private native void onSuccessNative(long _nativeRef, OfflinePackageModule module);

    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      // Example: two threads call destroy together; getAndSet is atomic, so exactly one of them
      // sees false and calls nativeDestroy.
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

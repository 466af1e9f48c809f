/*
 * Installs a ModuleCallbackRegistry as the module factory through a single static method that
 * delegates to a CppProxy native, keeping no state on the Java side. CppProxy instances separately
 * own a native handle, which destroy or finalization releases once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.ModuleCallbackRegistry;

public abstract class OfflinePackageServiceAsync {
  public static void asyncSetOfflinePackageModuleFactory(ModuleCallbackRegistry asyncSyncCallbackFactory) {
    CppProxy.asyncSetOfflinePackageModuleFactory(asyncSyncCallbackFactory);
  }

  public static final class CppProxy extends OfflinePackageServiceAsync
  {
    public final long nativeRef;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public CppProxy(long nativeRef)
    {
      if (nativeRef == 0) {
        // A zero handle never yields a proxy: if the fail call returns, throw null raises a
        // NullPointerException.
        ExceptionHelper3.fail("nativeRef is zero");
        throw null;
      }
      this.nativeRef = nativeRef;
    }

    public static native void asyncSetOfflinePackageModuleFactory(ModuleCallbackRegistry asyncSyncCallbackFactory);
    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      if (!destroyed) this.nativeDestroy(this.nativeRef);
    }
    private native void nativeDestroy(long nativeRef);
    @Override
    public void finalize() throws java.lang.Throwable
    {
      destroy();
      super.finalize();
    }
  }
}

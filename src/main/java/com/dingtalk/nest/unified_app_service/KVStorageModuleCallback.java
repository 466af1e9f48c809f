/*
 * Receives the result of obtaining a KVStorageModule: onSuccess hands over the module, onFailed a
 * status code and a path. CppProxy forwards both to the native callback behind its handle. destroy
 * releases that handle at most once, whether it is called directly or from finalize.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.KVStorageModule;

public abstract class KVStorageModuleCallback {
  public abstract void onFailed(long statusCode, String fullPath);

  public abstract void onSuccess(KVStorageModule resource);

  public static final class CppProxy extends KVStorageModuleCallback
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
    public void onFailed(long statusCode, String fullPath)
    {
      // Native methods are resolved by name, so renaming onFailNative would break its link to the
      // native implementation.
      this.onFailNative(nativeRef, statusCode, fullPath);
    }
    private native void onFailNative(long _nativeRef, long statusCode, String fullPath);

    @Override
    public void onSuccess(KVStorageModule resource)
    {
      this.onSuccessNative(nativeRef, resource);
    }
    private native void onSuccessNative(long _nativeRef, KVStorageModule resource);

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

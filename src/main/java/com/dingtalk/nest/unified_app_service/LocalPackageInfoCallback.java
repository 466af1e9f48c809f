/*
 * Returns the locally held offline packages as a list of OfflinePackageInfo together with a second
 * list of Long values, or an error code and message on failure. CppProxy passes both lists to the
 * native callback as given. It does not check that they are non-null or that their sizes agree.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class LocalPackageInfoCallback {
  public abstract void onFailed(long errorCode, String errorMessage);

  public abstract void onSuccess(ArrayList<OfflinePackageInfo> localPackageList, ArrayList<Long> sharedLocalPackageIndexList);

  public static final class CppProxy extends LocalPackageInfoCallback
  {
    public final long nativeRef;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public CppProxy(long nativeRef)
    {
      if (nativeRef == 0) {
        ExceptionHelper3.fail("nativeRef is zero");
        // throw null makes the constructor exit abnormally on a zero handle even if the fail call
        // returns normally.
        throw null;
      }
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    @Override
    public void onFailed(long errorCode, String errorMessage)
    {
      this.onFailNative(nativeRef, errorCode, errorMessage);
    }
    private native void onFailNative(long _nativeRef, long errorCode, String errorMessage);

    @Override
    public void onSuccess(ArrayList<OfflinePackageInfo> localPackageList, ArrayList<Long> sharedLocalPackageIndexList)
    {
      this.onSuccessNative(nativeRef, localPackageList, sharedLocalPackageIndexList);
    }
    private native void onSuccessNative(long _nativeRef, ArrayList<OfflinePackageInfo> localPackageList, ArrayList<Long> sharedLocalPackageIndexList);

    public void destroy()
    {
      // Only the first getAndSet sees false.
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

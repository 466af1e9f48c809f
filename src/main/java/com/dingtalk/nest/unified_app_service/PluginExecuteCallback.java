/*
 * Reports on a plugin execution through three calls: progress updates, success with a response
 * string, or failure with a status code and message. CppProxy forwards each to the native callback
 * behind its handle. destroy releases that handle once, whether it is called directly or from
 * finalize.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class PluginExecuteCallback {
  public abstract void onFailed(long statusCode, String errorMessage);

  public abstract void onProgress(long progressCode, String progress);

  public abstract void onSuccess(String jsapiResponse);

  public static final class CppProxy extends PluginExecuteCallback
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
      // onFailed binds to onFailNative, not onFailedNative, so the native side must register that
      // exact name.
      this.onFailNative(nativeRef, statusCode, errorMessage);
    }
    private native void onFailNative(long _nativeRef, long statusCode, String errorMessage);

    @Override
    public void onProgress(long progressCode, String progress)
    {
      // Progress carries a numeric code plus a string, and both are forwarded unchanged.
      this.onProgressNative(nativeRef, progressCode, progress);
    }
    private native void onProgressNative(long _nativeRef, long progressCode, String progress);

    @Override
    public void onSuccess(String jsapiResponse)
    {
      this.onSuccessNative(nativeRef, jsapiResponse);
    }
    private native void onSuccessNative(long _nativeRef, String jsapiResponse);

    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      // Only the first destroy sees false and releases the handle.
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

/*
 * Delivers one of two outcomes: onSuccess hands over an ArtifactFailureConverter, onFailed a
 * status code and a message. CppProxy forwards both to the native callback behind its handle.
 * destroy releases that handle at most once, whether it is called directly or by finalize.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ArtifactFailureConverter;
import unnamed.ExceptionHelper3;

public abstract class RenderCallback {
  public abstract void onFailed(long statusCode, String errorMsg);

  public abstract void onSuccess(ArtifactFailureConverter renderSession);

  public static final class CppProxy extends RenderCallback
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
    public void onFailed(long statusCode, String errorMsg)
    {
      // Unlike several of the other callbacks, this one forwards to onFailedNative, so the native
      // name must match exactly.
      this.onFailedNative(nativeRef, statusCode, errorMsg);
    }
    private native void onFailedNative(long _nativeRef, long statusCode, String errorMsg);

    @Override
    public void onSuccess(ArtifactFailureConverter renderSession)
    {
      this.onSuccessNative(nativeRef, renderSession);
    }
    private native void onSuccessNative(long _nativeRef, ArtifactFailureConverter renderSession);

    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      // A second destroy sees true and skips the native release.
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

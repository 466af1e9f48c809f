/*
 * Receives a plugin call described by a namespace, a method name and a parameter string, together
 * with a ProgressCallback2 for answering it. CppProxy relays onCall to the native listener behind
 * its handle. destroy and finalize share an atomic flag, so the release runs once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.ProgressCallback2;

public abstract class PlanPluginCallListener {
  public abstract void onCall(String namespace, String methodName, String params, ProgressCallback2 callback);

  public static final class CppProxy extends PlanPluginCallListener
  {
    public final long nativeRef;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public CppProxy(long nativeRef)
    {
      if (nativeRef == 0) {
        // A zero handle is rejected before the field is set.
        ExceptionHelper3.fail("nativeRef is zero");
        throw null;
      }
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    @Override
    public void onCall(String namespace, String methodName, String params, ProgressCallback2 callback)
    {
      // All four arguments are forwarded unchanged, along with the handle.
      this.onCallNative(nativeRef, namespace, methodName, params, callback);
    }
    private native void onCallNative(long _nativeRef, String namespace, String methodName, String params, ProgressCallback2 callback);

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

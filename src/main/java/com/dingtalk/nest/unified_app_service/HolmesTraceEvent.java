/*
 * Sends trace events, each with a level, an event type, a message and a string map of extra
 * fields, keyed either by a session id or by a trace id. Both public static methods hand their
 * arguments straight to CppProxy's static natives, so no instance is needed for tracing. The
 * proxy's handle and destroy path matter only for instances built around a native handle.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class HolmesTraceEvent {
  public static void automatorTraceEventBySessionId(HolmesTraceLevel level, String sessionId, HolmesTraceEventType type, String msg, HashMap<String, String> extra) {
    CppProxy.automatorTraceEventBySessionId(level, sessionId, type, msg, extra);
  }

  public static void automatorTraceEventByTraceId(HolmesTraceLevel level, String traceId, HolmesTraceEventType type, String msg, HashMap<String, String> extra) {
    CppProxy.automatorTraceEventByTraceId(level, traceId, type, msg, extra);
  }

  public static final class CppProxy extends HolmesTraceEvent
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

    public static native void automatorTraceEventBySessionId(HolmesTraceLevel level, String sessionId, HolmesTraceEventType type, String msg, HashMap<String, String> extra);
    public static native void automatorTraceEventByTraceId(HolmesTraceLevel level, String traceId, HolmesTraceEventType type, String msg, HashMap<String, String> extra);
    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      // getAndSet lets only the first caller see false, so a second destroy, or the finalizer
      // after an explicit destroy, skips the native release.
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

/*
 * Receives messages addressed by a resource id, each carried as a MessagePayload. CppProxy relays
 * onMessage to the native handler behind its handle. destroy and finalize share an atomic flag, so
 * the native release runs once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.MessagePayload;

public abstract class MessageHandler {
  public abstract void onMessage(String resourceId, MessagePayload message);

  public static final class CppProxy extends MessageHandler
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
    public void onMessage(String resourceId, MessagePayload message)
    {
      // The resource id and payload reach native code unchanged by this method.
      this.onMessageNative(nativeRef, resourceId, message);
    }
    private native void onMessageNative(long _nativeRef, String resourceId, MessagePayload message);

    public void destroy()
    {
      boolean destroyed = this.destroyed.getAndSet(true);
      // Only the first destroy releases the handle.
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

/*
 * Carries DesktopRemoteChatSubscription objects across the native boundary as pointer handles. For
 * direct calls, liftFfi and liftHandle wrap an incoming Pointer in a new object, and lower returns
 * whatever the object's cloneHandle gives. Inside a RustBuffer a handle takes 8 bytes: writeHandle
 * stores the address of a cloneHandle result as a long, and read turns the next long back into a
 * Pointer and an object. The Object-typed overrides cast and delegate to the typed methods.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

// Implements FfiConverter

public final class ConnectorHandleConverter implements FfiConverter {
   /**
    * Shared instance of a class with no other state; every caller uses this one.
    */
   @NonNull
   public static final ConnectorHandleConverter INSTANCE = new ConnectorHandleConverter();

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(final Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteChatSubscription)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      this.writeHandle((DesktopRemoteChatSubscription)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      // handleSize's result is dropped, and the fixed 8 matches the single putLong in writeHandle.
      this.handleSize((DesktopRemoteChatSubscription)value);
      return 8L;
   }

   @Override
   public Object liftFfi(final Object value) {
      return this.liftHandle((Pointer)value);
   }

   @Override
   public Object liftFromRustBuffer(final RustBuffer.ByValue value) {
      return (DesktopRemoteChatSubscription)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // A handle is written as a raw 64-bit pointer
   public long handleSize(@NonNull final DesktopRemoteChatSubscription value) {
      return 8L;
   }

   @NonNull
   public DesktopRemoteChatSubscription liftHandle(@NonNull final Pointer value) {
      return new DesktopRemoteChatSubscription(value);
   }

   @NonNull
   public DesktopRemoteChatSubscription liftDirect(@NonNull final RustBuffer.ByValue value) {
      return (DesktopRemoteChatSubscription)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Pointer lower(@NonNull final DesktopRemoteChatSubscription value) {
      // Each lowering makes its own cloneHandle call rather than reusing one pointer.
      return value.cloneHandle();
   }

   @NonNull
   public RustBuffer.ByValue lowerAlt(@NonNull final DesktopRemoteChatSubscription value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteChatSubscription read(@NonNull final ByteBuffer buf) {
      // Consumes exactly the 8 bytes writeHandle emits, so the buffer must be positioned at the
      // handle's start.
      return new DesktopRemoteChatSubscription(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(final Object value) {
      return this.lower((DesktopRemoteChatSubscription)value);
   }

   public void writeHandle(@NonNull final DesktopRemoteChatSubscription value, @NonNull final ByteBuffer buf) {
      // Pointer.nativeValue turns the cloned pointer into the raw address that read later feeds
      // back to new Pointer.
      buf.putLong(Pointer.nativeValue(value.cloneHandle()));
   }
}

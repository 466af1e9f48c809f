/*
 * Passes AuthorizationSubscription objects across the boundary as native pointers rather than as
 * serialized fields. When a handle is passed on its own, lower hands out handle.clonePointer() and
 * liftFfi wraps an incoming Pointer. When a handle sits inside a buffer, writeHandle stores the
 * pointer's address as an 8-byte long and read wraps that address back into a new Pointer and a
 * new object.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeHandle implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeHandle INSTANCE = new FfiConverterTypeHandle(0);

   public FfiConverterTypeHandle() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthorizationSubscription)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeHandle((AuthorizationSubscription)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      this.pointerSize((AuthorizationSubscription)value);
      // Eight bytes is the single long that writeHandle writes.
      return 8L;
   }

   @Override
   public Object liftFfi(Object value) {
      // The incoming raw value is a JNA Pointer, not a RustBuffer, so it is wrapped directly
      // rather than going through liftFromRustBuffer.
      return this.fromPointer((Pointer)value);
   }

   @Override
   public AuthorizationSubscription liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (AuthorizationSubscription)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long pointerSize(@NonNull AuthorizationSubscription value) {
      return 8L;
   }

   @NonNull
   public AuthorizationSubscription fromPointer(@NonNull Pointer pointer) {
      return new AuthorizationSubscription(pointer);
   }

   @NonNull
   public AuthorizationSubscription _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (AuthorizationSubscription)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public Pointer lower(@NonNull AuthorizationSubscription handle) {
      return handle.clonePointer();
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull AuthorizationSubscription value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public AuthorizationSubscription read(@NonNull ByteBuffer buf) {
      // Reads the 8-byte address that writeHandle stored and builds a fresh
      // AuthorizationSubscription around it.
      return new AuthorizationSubscription(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object value) {
      // The cast makes Java pick the typed lower overload, so this method does not call itself.
      return this.lower((AuthorizationSubscription)value);
   }

   public void writeHandle(@NonNull AuthorizationSubscription handle, @NonNull ByteBuffer buf) {
      // Pointer.nativeValue turns the cloned pointer into its raw address so that putLong can
      // store it.
      buf.putLong(Pointer.nativeValue(handle.clonePointer()));
   }

   public FfiConverterTypeHandle(int i) {
   }
}

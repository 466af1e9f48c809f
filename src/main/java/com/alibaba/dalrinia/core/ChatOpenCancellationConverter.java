/*
 * Passes ChatOpenCancellation objects across the native boundary as raw pointers. lower returns
 * the pointer from cloneHandle, and writeValue stores it as an 8-byte long in a buffer.
 * liftPointer and read each wrap a received pointer in a new ChatOpenCancellation. Buffer-level
 * lifting and lowering go through FfiConverter.DefaultImpls, which calls back into read and write.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ChatOpenCancellationConverter implements FfiConverter {
   @NonNull
   public static final ChatOpenCancellationConverter INSTANCE = new ChatOpenCancellationConverter(0);

   public ChatOpenCancellationConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatOpenCancellation)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatOpenCancellation)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      this.serializedSize((ChatOpenCancellation)value);
      // A pointer always takes a fixed 8 bytes in the buffer, whatever the object.
      return 8L;
   }

   @Override
   public Object lift(Object value) {
      return this.liftPointer((Pointer)value);
   }

   @Override
   public ChatOpenCancellation liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatOpenCancellation)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long serializedSize(@NonNull ChatOpenCancellation value) {
      value.getClass();
      return 8L;
   }

   @NonNull
   public ChatOpenCancellation liftPointer(@NonNull Pointer pointer) {
      pointer.getClass();
      return new ChatOpenCancellation(pointer);
   }

   @NonNull
   public ChatOpenCancellation liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatOpenCancellation)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public Pointer lower(@NonNull ChatOpenCancellation value) {
      value.getClass();
      return value.cloneHandle();
   }

   @NonNull
   public RustBuffer.ByValue lowerWithHelper(@NonNull ChatOpenCancellation ffiValue) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ffiValue);
   }

   @Override
   @NonNull
   public ChatOpenCancellation read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Takes the next 8 bytes as an address and wraps it unchanged, so the buffer must hold a
      // value written by writeValue at this position.
      return new ChatOpenCancellation(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object value) {
      return this.lower((ChatOpenCancellation)value);
   }

   public void writeValue(@NonNull ChatOpenCancellation value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Stores the address of the pointer returned by cloneHandle as a long; read rebuilds a
      // Pointer from the same 8 bytes.
      buf.putLong(Pointer.nativeValue(value.cloneHandle()));
   }

   public ChatOpenCancellationConverter(int marker) {
   }
}

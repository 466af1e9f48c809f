/*
 * Converts DesktopRemoteFileSession objects to and from their native form, which is a single
 * pointer. Lowering clones the session's pointer, so the native side gets its own handle. Lifting
 * wraps the incoming pointer in a new session. In buffers the pointer is written and read as one
 * 8-byte long, which is why the size is constant.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DesktopSessionConverter implements FfiConverter {
   @NonNull
   public static final DesktopSessionConverter INSTANCE = new DesktopSessionConverter(0);

   public DesktopSessionConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteFileSession) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeSession((DesktopRemoteFileSession) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOfSession((DesktopRemoteFileSession) value);
   }

   @Override
   public Object liftFfi(Object value) {
      return this.liftFromPointer((Pointer) value);
   }

   @Override
   public DesktopRemoteFileSession liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOfSession(@NonNull DesktopRemoteFileSession value) {
      value.getClass();
      // A pointer is serialized as one long, so every session takes 8 bytes whatever it contains.
      return 8L;
   }

   @NonNull
   public DesktopRemoteFileSession liftFromPointer(@NonNull Pointer value) {
      value.getClass();
      return new DesktopRemoteFileSession(value);
   }

   @NonNull
   public DesktopRemoteFileSession liftSessionChecked(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public Pointer lower(@NonNull DesktopRemoteFileSession value) {
      value.getClass();
      // Hands over a clone rather than the session's own pointer.
      return value.clonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerSessionToRustBuffer(@NonNull DesktopRemoteFileSession value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteFileSession read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Reads 8 bytes and wraps the address in a new session; this must mirror the single putLong
      // in writeSession.
      Pointer value = new Pointer(buf.getLong());
      return new DesktopRemoteFileSession(value);
   }

   @Override
   public Object lower(Object value) {
      return this.lower((DesktopRemoteFileSession) value);
   }

   public void writeSession(@NonNull DesktopRemoteFileSession value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Writes the cloned pointer's address, matching the 8 bytes counted by sizeOfSession.
      buf.putLong(Pointer.nativeValue(value.clonePointer()));
   }

   public DesktopSessionConverter(int unused) {
   }
}

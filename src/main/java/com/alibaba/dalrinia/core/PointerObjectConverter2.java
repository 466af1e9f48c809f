/*
 * Passes FeedbackPlatformDiagnosticsProgress objects across the boundary as native pointers
 * instead of copying their fields. When passed directly, lower hands out the object's clonePointer
 * result, and liftPointerValue wraps a received Pointer in a new object. Inside a buffer, the
 * handle is stored as an 8-byte long, which read turns back into a Pointer and wraps.
 * allocationSize and sizeOf both report 8 bytes. The interface methods that take Object cast and
 * forward, and RustBuffer paths use FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerObjectConverter2 implements FfiConverter {
   @NonNull
   public static final PointerObjectConverter2 INSTANCE = new PointerObjectConverter2(0);

   public PointerObjectConverter2() {
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackPlatformDiagnosticsProgress)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((FeedbackPlatformDiagnosticsProgress)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The sizeOf call only makes a null value throw NullPointerException. The size stays at 8
      // bytes whatever the value.
      this.sizeOf((FeedbackPlatformDiagnosticsProgress)value);
      return 8L;
   }

   @Override
   public Object liftFfi(Object value) {
      // This path expects a raw Pointer, not a RustBuffer.
      return this.liftPointerValue((Pointer)value);
   }

   @Override
   public FeedbackPlatformDiagnosticsProgress lift(RustBuffer.ByValue value) {
      return (FeedbackPlatformDiagnosticsProgress)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull FeedbackPlatformDiagnosticsProgress value) {
      value.getClass();
      // the handle is written as its 8-byte native address
      return 8L;
   }

   @NonNull
   public FeedbackPlatformDiagnosticsProgress liftPointerValue(@NonNull Pointer value) {
      value.getClass();
      // Each lift builds a new wrapper around the given pointer.
      return new FeedbackPlatformDiagnosticsProgress(value);
   }

   @NonNull
   public FeedbackPlatformDiagnosticsProgress liftValue(@NonNull RustBuffer.ByValue value) {
      return (FeedbackPlatformDiagnosticsProgress)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Pointer lower(@NonNull FeedbackPlatformDiagnosticsProgress value) {
      value.getClass();
      // The pointer handed across is the one clonePointer returns.
      return value.clonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull FeedbackPlatformDiagnosticsProgress value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public FeedbackPlatformDiagnosticsProgress read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // The 8 bytes read here as the address must match the long that writeValue puts.
      return new FeedbackPlatformDiagnosticsProgress(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object value) {
      return this.lower((FeedbackPlatformDiagnosticsProgress)value);
   }

   public void writeValue(@NonNull FeedbackPlatformDiagnosticsProgress value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The raw address of the pointer from clonePointer is written as a long, which fills exactly
      // the 8 bytes that sizeOf reports.
      buf.putLong(Pointer.nativeValue(value.clonePointer()));
   }

   public PointerObjectConverter2(int i) {
   }
}

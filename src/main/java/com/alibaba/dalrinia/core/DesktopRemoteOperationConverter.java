/*
 * Moves DesktopRemoteOperation objects across the native boundary as pointer handles. liftFfi and
 * liftHandle wrap a received Pointer in a new object, and lower passes out the result of
 * cloneHandle. When the object sits inside a RustBuffer, writeOperation stores that pointer's
 * address as an 8-byte long. read rebuilds a Pointer and an object from the next long, so both
 * sides use the same fixed width.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

// Implements FfiConverter

public final class DesktopRemoteOperationConverter implements FfiConverter {
   /**
    * The one shared instance, and the class's only state.
    */
   @NonNull
   public static final DesktopRemoteOperationConverter INSTANCE = new DesktopRemoteOperationConverter();

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(final Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteOperation)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      this.writeOperation((DesktopRemoteOperation)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      this.operationSize((DesktopRemoteOperation)value);
      // operationSize's value is discarded, and the 8 here matches the single putLong in
      // writeOperation.
      return 8L;
   }

   @Override
   public Object liftFfi(final Object value) {
      return this.liftHandle((Pointer)value);
   }

   @Override
   public Object liftFromRustBuffer(final RustBuffer.ByValue value) {
      return (DesktopRemoteOperation)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // A handle is written as a raw 64-bit pointer
   public long operationSize(@NonNull final DesktopRemoteOperation value) {
      return 8L;
   }

   @NonNull
   public DesktopRemoteOperation liftHandle(@NonNull final Pointer value) {
      return new DesktopRemoteOperation(value);
   }

   @NonNull
   public DesktopRemoteOperation liftDirect(@NonNull final RustBuffer.ByValue value) {
      return (DesktopRemoteOperation)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Pointer lower(@NonNull final DesktopRemoteOperation value) {
      // Every lowering calls cloneHandle afresh instead of handing out one stored pointer.
      return value.cloneHandle();
   }

   @NonNull
   public RustBuffer.ByValue lowerAlt(@NonNull final DesktopRemoteOperation value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteOperation read(@NonNull final ByteBuffer buf) {
      // Reads exactly the 8 bytes writeOperation wrote, so the buffer must be positioned at the
      // handle.
      return new DesktopRemoteOperation(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(final Object value) {
      return this.lower((DesktopRemoteOperation)value);
   }

   public void writeOperation(@NonNull final DesktopRemoteOperation value, @NonNull final ByteBuffer buf) {
      // Pointer.nativeValue gives the raw address of the cloned pointer, which read later turns
      // back into a Pointer.
      buf.putLong(Pointer.nativeValue(value.cloneHandle()));
   }
}

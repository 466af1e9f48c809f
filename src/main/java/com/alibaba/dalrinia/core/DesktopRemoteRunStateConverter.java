/*
 * Converts DesktopRemoteRunState enum values to and from the byte form used across the native
 * boundary. Each value is one 4-byte int holding its ordinal plus one. read and write handle that
 * int directly in a ByteBuffer, and the lift and lower methods go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemoteRunStateConverter implements FfiConverter {
   @NonNull
   public static final DesktopRemoteRunStateConverter INSTANCE = new DesktopRemoteRunStateConverter(0);

   public DesktopRemoteRunStateConverter() {}

   @Override
   public DesktopRemoteRunState lift(RustBuffer.ByValue value) {
      return (DesktopRemoteRunState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteRunState)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((DesktopRemoteRunState)value, buf);
   }

   /**
    * Every value has the same size, so this only null-checks through fixedSize and returns 4, the
    * width of the int that write stores.
    */
   @Override
   public long allocationSize(Object value) {
      this.fixedSize((DesktopRemoteRunState)value);
      return 4L;
   }

   @Override
   public DesktopRemoteRunState liftFfi(Object value) {
      return (DesktopRemoteRunState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public DesktopRemoteRunState liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (DesktopRemoteRunState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long fixedSize(@NonNull DesktopRemoteRunState value) {
      value.getClass();
      return 4L;
   }

   @NonNull
   public DesktopRemoteRunState liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteRunState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public DesktopRemoteRunState liftValueUnchecked(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteRunState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull DesktopRemoteRunState v) {
      return this.lowerToRustBuffer(v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteRunState v) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
   }

   @Override
   @NonNull
   public DesktopRemoteRunState read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // enum values are written 1-based
      try {
         // Example: a stored 1 maps to values()[0]. A stored 0, or any number above the count of
         // constants, gives an out-of-range index, which the catch below handles.
         return DesktopRemoteRunState.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((DesktopRemoteRunState)value);
   }

   public void write(@NonNull DesktopRemoteRunState value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Writing ordinal() + 1 pairs with the - 1 in read, so reordering or inserting constants
      // changes which value the other side decodes.
      buf.putInt(value.ordinal() + 1);
   }

   public DesktopRemoteRunStateConverter(int marker) {}
}

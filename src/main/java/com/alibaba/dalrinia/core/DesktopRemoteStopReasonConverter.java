/*
 * Encodes DesktopRemoteStopReason enum constants as 4-byte integers for the FFI layer. write
 * stores the ordinal plus one, and read maps the integer back through values(). Because of this,
 * the declaration order of the enum constants is part of the wire format, and reordering them
 * changes what stored values mean. The RustBuffer lift and lower methods all route through
 * FfiConverter.DefaultImpls, which calls back into read, write and allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemoteStopReasonConverter implements FfiConverterRustBuffer<DesktopRemoteStopReason> {
   @NonNull
   public static final DesktopRemoteStopReasonConverter INSTANCE = new DesktopRemoteStopReasonConverter(0);

   public DesktopRemoteStopReasonConverter() {
   }

   public DesktopRemoteStopReasonConverter(int marker) {
   }

   @Override
   public DesktopRemoteStopReason lift(RustBuffer.ByValue rbuf) {
      return (DesktopRemoteStopReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public RustBuffer.ByValue lowerToRustBuffer(DesktopRemoteStopReason value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public long allocationSize(DesktopRemoteStopReason value) {
      // The size is a fixed 4 bytes; calculateSize runs only to reject a null value.
      calculateSize(value);
      return 4L;
   }

   @Override
   public DesktopRemoteStopReason liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (DesktopRemoteStopReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long calculateSize(@NonNull DesktopRemoteStopReason value) {
      value.getClass();
      return 4L;
   }

   @NonNull
   public DesktopRemoteStopReason liftReasonFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteStopReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public DesktopRemoteStopReason liftReasonAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteStopReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerReasonToBuffer(@NonNull DesktopRemoteStopReason value) {
      // Gives the same result as lowerReasonToRustBuffer, reached through lowerToRustBuffer, which
      // also delegates to DefaultImpls.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerReasonToRustBuffer(@NonNull DesktopRemoteStopReason value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   // Enum values are encoded 1-based.
   @Override
   @NonNull
   public DesktopRemoteStopReason read(@NonNull ByteBuffer buf) {
      buf.getClass();

      try {
         // Example: an int of 1 selects values()[0] and 2 selects values()[1]; 0, a negative
         // number, or one above the constant count throws IndexOutOfBoundsException.
         return DesktopRemoteStopReason.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // An out-of-range int is handed to ExceptionUtils2.fail; null is returned only if that
         // call comes back.
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(DesktopRemoteStopReason value) {
      return lowerToRustBuffer(value);
   }

   @Override
   public void write(@NonNull DesktopRemoteStopReason value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The first constant (ordinal 0) is written as 1, so this method never writes 0.
      buf.putInt(value.ordinal() + 1);
   }
}

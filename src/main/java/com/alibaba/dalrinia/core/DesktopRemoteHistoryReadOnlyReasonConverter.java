/*
 * Converts the DesktopRemoteHistoryReadOnlyReason enum to and from a 4-byte int inside a
 * RustBuffer. writeReason stores ordinal() + 1, and read subtracts 1 and indexes values(). The
 * wire number therefore depends on the order of the enum's constants. An out-of-range number is
 * passed to ExceptionUtils2.throwAsRuntime. Every lift and lower path goes through a RustBuffer
 * using FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

// Implements FfiConverterRustBuffer

public final class DesktopRemoteHistoryReadOnlyReasonConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final DesktopRemoteHistoryReadOnlyReasonConverter INSTANCE = new DesktopRemoteHistoryReadOnlyReasonConverter();

   @Override
   public Object lift(final RustBuffer.ByValue value) {
      return (DesktopRemoteHistoryReadOnlyReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(final Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHistoryReadOnlyReason)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      this.writeReason((DesktopRemoteHistoryReadOnlyReason)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      // reasonSize's result is dropped. The fixed 4 is the width of the single putInt in
      // writeReason.
      this.reasonSize((DesktopRemoteHistoryReadOnlyReason)value);
      return 4L;
   }

   @Override
   public Object liftFfi(final Object value) {
      // The enum crosses the boundary only as a RustBuffer, so the incoming value is cast to
      // RustBuffer.ByValue.
      return (DesktopRemoteHistoryReadOnlyReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(final RustBuffer.ByValue value) {
      return (DesktopRemoteHistoryReadOnlyReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Every constant takes the same 4 bytes, so the argument is never examined.
    */
   public long reasonSize(@NonNull final DesktopRemoteHistoryReadOnlyReason value) {
      return 4L;
   }

   @NonNull
   public DesktopRemoteHistoryReadOnlyReason liftDirect(@NonNull final RustBuffer.ByValue value) {
      return (DesktopRemoteHistoryReadOnlyReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteHistoryReadOnlyReason liftAlt(@NonNull final RustBuffer.ByValue value) {
      return (DesktopRemoteHistoryReadOnlyReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull final DesktopRemoteHistoryReadOnlyReason value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerAlt(@NonNull final DesktopRemoteHistoryReadOnlyReason value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   // Values are encoded as 1-based ordinals
   @Override
   @NonNull
   public DesktopRemoteHistoryReadOnlyReason read(@NonNull final ByteBuffer buf) {
      try {
         // For example, reading 2 selects values()[1], the second declared constant. Reading 0
         // gives index -1, and a number above the constant count runs past the array. Both cases
         // land in the catch.
         return DesktopRemoteHistoryReadOnlyReason.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The caught exception is passed along as the cause, and the null below is returned only
         // if that call comes back.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(final Object value) {
      return this.lowerToRustBuffer((DesktopRemoteHistoryReadOnlyReason)value);
   }

   public void writeReason(@NonNull final DesktopRemoteHistoryReadOnlyReason value, @NonNull final ByteBuffer buf) {
      // Because the number comes from ordinal(), reordering or inserting constants changes the
      // values both sides exchange.
      buf.putInt(value.ordinal() + 1);
   }
}

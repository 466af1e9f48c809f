/*
 * Converts DesktopRemoteContentIncompleteReason enum values to and from the single 4-byte int used
 * across the native boundary. writeValue stores ordinal + 1 and read subtracts 1 before indexing
 * values(), so both directions depend on the enum's declaration order. The lift and lower methods
 * pass buffer handling to FfiConverter.DefaultImpls together with this shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemoteContentIncompleteReason implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeDesktopRemoteContentIncompleteReason INSTANCE = new FfiConverterTypeDesktopRemoteContentIncompleteReason(0);

   @Override
   @NonNull
   public DesktopRemoteContentIncompleteReason read(@NonNull ByteBuffer buf) {
      try {
         // Enum values are written 1-based.
         return DesktopRemoteContentIncompleteReason.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // A tag of 0 gives index -1, and a tag above the constant count runs past the array; both
         // land here, call fail and return null.
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      DesktopRemoteContentIncompleteReason it = (DesktopRemoteContentIncompleteReason)value;
      return this.lowerToRustBuffer(it);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull DesktopRemoteContentIncompleteReason value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull DesktopRemoteContentIncompleteReason value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((DesktopRemoteContentIncompleteReason)value, buf);
   }

   public void writeValue(@NonNull DesktopRemoteContentIncompleteReason value, @NonNull ByteBuffer buf) {
      // For example, the third constant (ordinal 2) is written as 3, and read maps 3 back to index
      // 2.
      buf.putInt(value.ordinal() + 1);
   }

   @Override
   public long allocationSize(Object value) {
      DesktopRemoteContentIncompleteReason it = (DesktopRemoteContentIncompleteReason)value;
      this.sizeOf(it);
      return 4L;
   }

   public long sizeOf(@NonNull DesktopRemoteContentIncompleteReason value) {
      // Fixed width: one int tag per value.
      return 4L;
   }

   @Override
   public DesktopRemoteContentIncompleteReason lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public DesktopRemoteContentIncompleteReason liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public DesktopRemoteContentIncompleteReason liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteContentIncompleteReason liftValue(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteContentIncompleteReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteContentIncompleteReason liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteContentIncompleteReason)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteContentIncompleteReason)value);
   }

   public FfiConverterTypeDesktopRemoteContentIncompleteReason() {
   }

   /**
    * Used to build INSTANCE; the argument is ignored.
    */
   public FfiConverterTypeDesktopRemoteContentIncompleteReason(int i) {
   }
}

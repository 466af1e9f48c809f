/*
 * Carries a ScheduledExecutionDetail that may be null through the FFI byte buffer, behind a
 * one-byte presence marker. FfiConverterTypeFlaggedRecord sizes, reads and writes the detail
 * itself. A null is 1 byte, and a present detail is its computed size plus 1. writeNullable and
 * read mirror each other, and all lifting and lowering goes through FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduledExecutionDetail;

public final class NullableScheduledExecutionDetailConverter implements FfiConverter {
   /**
    * One shared instance; the converter holds no fields.
    */
   @NonNull
   public static final NullableScheduledExecutionDetailConverter INSTANCE = new NullableScheduledExecutionDetailConverter(0);

   public NullableScheduledExecutionDetailConverter() {
   }

   @Override
   public ScheduledExecutionDetail liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public ScheduledExecutionDetail lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ScheduledExecutionDetail liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * Example: a detail that FfiConverterTypeFlaggedRecord sizes at 30 bytes yields 31 here, while
    * null yields 1 without calling computeSize.
    */
   public long allocationSizeNullable(@Nullable ScheduledExecutionDetail value) {
      if (value == null) {
         return 1L;
      }
      // one presence byte plus the value itself
      return FfiConverterTypeFlaggedRecord.INSTANCE.computeSize(value) + 1L;
   }

   @Nullable
   public ScheduledExecutionDetail liftNullable(@NonNull RustBuffer.ByValue buf) {
      return (ScheduledExecutionDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Nullable
   public ScheduledExecutionDetail liftNonNull(@NonNull RustBuffer.ByValue buf) {
      // Same call as liftNullable, so a null result is possible here as well.
      return (ScheduledExecutionDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerNullable(@Nullable ScheduledExecutionDetail value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@Nullable ScheduledExecutionDetail value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public ScheduledExecutionDetail read(@NonNull ByteBuffer buf) {
      ScheduledExecutionDetail detail;
      // Reads the marker in both branches, so the position always moves past it; zero means no
      // detail.
      if (buf.get() == 0) {
         detail = null;
      } else {
         // Only reached for a nonzero marker, even though writeNullable emits exactly 1.
         detail = FfiConverterTypeFlaggedRecord.INSTANCE.read(buf);
      }

      return detail;
   }

   /**
    * Places the marker first so read can decide whether to decode; the detail bytes come from
    * writeTo.
    */
   public void writeNullable(@Nullable ScheduledExecutionDetail value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
      } else {
         buf.put((byte)1);
         // writeTo and the inner read must stay symmetric, or every later value in the buffer is
         // misread.
         FfiConverterTypeFlaggedRecord.INSTANCE.writeTo(value, buf);
      }
   }

   @Override
   public long allocationSize(Object value) {
      // A null argument is accepted by the cast and gives 1.
      return this.allocationSizeNullable((ScheduledExecutionDetail)value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // The unchecked cast fails with ClassCastException for a non-null value of another type.
      this.writeNullable((ScheduledExecutionDetail)value, buf);
   }

   public NullableScheduledExecutionDetailConverter(int i) {
   }
}

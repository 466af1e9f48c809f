/*
 * Carries one ScheduledTaskFilterOption across the FFI boundary. The Object-typed FfiConverter
 * methods cast and forward to the typed sizeOf and write overloads and to read. Lifting and
 * lowering through a RustBuffer are handed to FfiConverter.DefaultImpls with this converter. The
 * field order in write, read and sizeOf must stay in step, or one string would be read back into
 * the other field.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import android.annotation.NonNull;
import unnamed.ScheduledTaskFilterOption;

/**
 * Encodes ScheduledTaskFilterOption as taskId followed by name, each in FfiConverterString's format,
 * with no tag or length of its own.
 */
public final class FfiConverterTypeKeyValuePair2 implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeKeyValuePair2 INSTANCE = new FfiConverterTypeKeyValuePair2(0);

   public FfiConverterTypeKeyValuePair2() {
   }

   @Override
   public ScheduledTaskFilterOption lift(ByValue value) {
      return (ScheduledTaskFilterOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskFilterOption)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      // The cast makes Java choose the typed write overload below, so this call does not recurse
      // into itself.
      this.write((ScheduledTaskFilterOption)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      return this.sizeOf((ScheduledTaskFilterOption)value);
   }

   @Override
   public ScheduledTaskFilterOption liftFfi(final Object value) {
      return (ScheduledTaskFilterOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue)value);
   }

   @Override
   public ScheduledTaskFilterOption liftFromRustBuffer(final ByValue value) {
      return (ScheduledTaskFilterOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull ScheduledTaskFilterOption value) {
      // Sums the two string sizes from FfiConverterString with nothing added; strings measuring 7
      // and 11 bytes give 18.
      return FfiConverterString.INSTANCE.computeSize(value.taskId) + FfiConverterString.INSTANCE.computeSize(value.name);
   }

   @NonNull
   public ScheduledTaskFilterOption liftValue(@NonNull ByValue buf) {
      return (ScheduledTaskFilterOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ScheduledTaskFilterOption liftValueFromRustBuffer(@NonNull ByValue rbuf) {
      return (ScheduledTaskFilterOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ByValue lowerValueIntoRustBuffer(@NonNull ScheduledTaskFilterOption value) {
      // Reaches DefaultImpls.lowerIntoRustBuffer through lowerToRustBuffer's cast, the same call
      // lowerValue makes directly.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ByValue lowerValue(@NonNull ScheduledTaskFilterOption value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduledTaskFilterOption read(@NonNull ByteBuffer buffer) {
      // Java evaluates constructor arguments left to right, so the first string read becomes the
      // first argument, matching write putting taskId first.
      return new ScheduledTaskFilterOption(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer));
   }

   @Override
   public ByValue lower(Object value) {
      return this.lowerToRustBuffer((ScheduledTaskFilterOption)value);
   }

   public void write(@NonNull ScheduledTaskFilterOption value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.taskId, buf);
      FfiConverterString.INSTANCE.write(value.name, buf);
   }

   public FfiConverterTypeKeyValuePair2(int i) {
   }
}

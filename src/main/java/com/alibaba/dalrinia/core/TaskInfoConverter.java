/*
 * Serializes an `ExpertSuiteCategoryFfi` into a `ByteBuffer` as three strings followed by an
 * 8-byte long. Field order is code, displayName, displayNameCn, then sortOrder. `read`, `write`
 * and `allocationSize` must use the same field order and the same string converter per field, or
 * the buffer is read at wrong offsets. The untyped overrides cast and forward, and lifting and
 * lowering go through `FfiConverter.DefaultImpls` with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteCategoryFfi;
import android.annotation.NonNull;

public final class TaskInfoConverter implements FfiConverter {
   @NonNull
   public static final TaskInfoConverter INSTANCE = new TaskInfoConverter(0);

   public TaskInfoConverter() {
   }

   public TaskInfoConverter(int marker) {
   }

   @Override
   @NonNull
   public ExpertSuiteCategoryFfi read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the three string reads and the
      // final `getLong` consume the buffer in exactly the order `write` produced.
      return new ExpertSuiteCategoryFfi(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), buf.getLong());
   }

   /**
    * Example: string sizes of 12, 20 and 8 give 12 + 20 + 8 + 8 = 48 bytes.
    */
   public long allocationSize(@NonNull ExpertSuiteCategoryFfi value) {
      // The trailing long takes a fixed 8 bytes.
      return FfiConverterString.INSTANCE.computeSize(value.code) + StringConverter.INSTANCE.computeSize(value.displayName) + StringConverter.INSTANCE.computeSize(value.displayNameCn) + (long)8;
   }

   public void write(@NonNull ExpertSuiteCategoryFfi value, @NonNull ByteBuffer buf) {
      // code goes through FfiConverterString, while both names go through StringConverter. read uses
      // the same pairing for each field.
      FfiConverterString.INSTANCE.write(value.code, buf);
      StringConverter.INSTANCE.write(value.displayName, buf);
      StringConverter.INSTANCE.write(value.displayNameCn, buf);
      // sortOrder is written last, matching the `getLong` in `read`, which runs after the three
      // string reads.
      buf.putLong(value.sortOrder);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteCategoryFfi)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((ExpertSuiteCategoryFfi)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((ExpertSuiteCategoryFfi)value);
   }

   @NonNull
   public ExpertSuiteCategoryFfi liftValue(@NonNull RustBuffer.ByValue buf) {
      return (ExpertSuiteCategoryFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ExpertSuiteCategoryFfi liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (ExpertSuiteCategoryFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ExpertSuiteCategoryFfi value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ExpertSuiteCategoryFfi value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ExpertSuiteCategoryFfi)value);
   }

   @Override
   public ExpertSuiteCategoryFfi lift(RustBuffer.ByValue buf) {
      return (ExpertSuiteCategoryFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public ExpertSuiteCategoryFfi liftFfi(Object buf) {
      return (ExpertSuiteCategoryFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)buf);
   }

   @Override
   public ExpertSuiteCategoryFfi liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (ExpertSuiteCategoryFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }
}

/*
 * Converts an ExecutionList2 record of six fields: a list of rows, a triple record, two strings
 * (uri and label), session flags and a second triple record. writeRecord, read and computeSize
 * visit the fields in that one order, each through its own converter, so the record has no bytes
 * of its own beyond theirs. Lift and lower entry points delegate to FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExecutionList2;
import android.annotation.NonNull;

public final class FfiConverterRecordSixFields implements FfiConverter {
   @NonNull
   public static final FfiConverterRecordSixFields INSTANCE = new FfiConverterRecordSixFields(0);

   public FfiConverterRecordSixFields() {
   }

   @Override
   public ExecutionList2 lift(RustBuffer.ByValue buf) {
      return (ExecutionList2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExecutionList2) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeRecord((ExecutionList2) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ExecutionList2) value);
   }

   @Override
   public ExecutionList2 liftFfi(Object ffi) {
      return (ExecutionList2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
   }

   @Override
   public ExecutionList2 liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (ExecutionList2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * The size is the sum of each field's converter size, with both strings measured by the same
    * StringConverter; example: rows 40, triple 12, uri 20, label 8, flags 4 and extra 12 give 96.
    */
   public long computeSize(@NonNull ExecutionList2 value) {
      long size = ScheduledExecutionRowListConverter.INSTANCE.allocationSize(value.rows);
      size = FfiConverterTripleRecord.INSTANCE.computeSize(value.triple) + size;
      StringConverter strings = StringConverter.INSTANCE;
      size = strings.size(value.uri) + size;
      size = strings.size(value.label) + size;
      size = FfiConverterTypeSessionFlags.INSTANCE.allocationSize(value.flags) + size;
      return FfiConverterTypeTripleRecord2.INSTANCE.calculateSize(value.extra) + size;
   }

   @NonNull
   public ExecutionList2 liftRecord(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ExecutionList2 liftRecordAlt(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue toBuffer(@NonNull ExecutionList2 value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecord(@NonNull ExecutionList2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ExecutionList2 read(@NonNull ByteBuffer buf) {
      // The assignment inside the argument list runs before the second strings.read because
      // arguments are evaluated left to right, so uri is read before label, matching writeRecord.
      StringConverter strings;
      return new ExecutionList2(ScheduledExecutionRowListConverter.INSTANCE.read(buf),
            FfiConverterTripleRecord.INSTANCE.read(buf), (strings = StringConverter.INSTANCE).read(buf),
            strings.read(buf), FfiConverterTypeSessionFlags.INSTANCE.read(buf),
            FfiConverterTypeTripleRecord2.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ExecutionList2) value);
   }

   /**
    * uri must be written before label; both are plain strings, so swapping them here alone would
    * swap their values on read rather than fail.
    */
   public void writeRecord(@NonNull ExecutionList2 value, @NonNull ByteBuffer buf) {
      ScheduledExecutionRowListConverter.INSTANCE.write(value.rows, buf);
      FfiConverterTripleRecord.INSTANCE.write(value.triple, buf);
      StringConverter strings = StringConverter.INSTANCE;
      strings.write(value.uri, buf);
      strings.write(value.label, buf);
      FfiConverterTypeSessionFlags.INSTANCE.write(value.flags, buf);
      FfiConverterTypeTripleRecord2.INSTANCE.write(value.extra, buf);
   }

   public FfiConverterRecordSixFields(int unused) {
   }
}

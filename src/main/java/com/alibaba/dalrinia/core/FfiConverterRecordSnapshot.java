/*
 * Serializes a SnapshotRecord field by field into a ByteBuffer and back, in a fixed order: the
 * record sequence, status, refresh state, detail, first optional failure, save state, second
 * optional failure, then two 64-bit numbers. Each field delegates to its own converter's INSTANCE.
 * read, write and allocationSize walk the same order, so changing one without the other two
 * misaligns every later field. Both failure fields share one nullable converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LongReader;
import android.annotation.NonNull;
import unnamed.SnapshotRecord;

public final class FfiConverterRecordSnapshot implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterRecordSnapshot INSTANCE = new FfiConverterRecordSnapshot(0);

   public FfiConverterRecordSnapshot() {
   }

   @Override
   public SnapshotRecord lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SnapshotRecord) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((SnapshotRecord) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((SnapshotRecord) o);
   }

   @Override
   public SnapshotRecord liftFfi(Object o) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public SnapshotRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Sums the variable sizes from the sequence, detail and two failure converters, then adds fixed
    * widths for the rest. The results of the enum size calls are not used. Example: with 20 bytes
    * of records, 5 of detail and 3 for each failure, the total is 20 + 8 + 5 + 3 + 3 + 4 + 16 =
    * 59.
    */
   public long allocationSize(@NonNull SnapshotRecord value) {
      long size = FfiConverterSequenceRecord.INSTANCE.allocationSize(value.records);
      FfiConverterSnapshotStatus.INSTANCE.allocationSizeOf(value.status);
      FfiConverterTypeDirectoryRefreshState.INSTANCE.allocationSizeOf(value.refreshState);
      // the two enums above take four bytes each
      size = FfiConverterSnapshotDetail.INSTANCE.allocationSize(value.detail) + (size + 8L);
      FfiConverterNullableDirectoryFailure failureConverter = FfiConverterNullableDirectoryFailure.INSTANCE;
      size = failureConverter.allocationSize(value.firstFailure) + size;
      FfiConverterTypeDirectorySaveState.INSTANCE.allocationSizeOf(value.saveState);
      // The added 4 is the save-state enum's width.
      size = failureConverter.allocationSize(value.secondFailure) + (size + 4L);
      // one unsigned and one signed 64-bit value
      return size + 16L;
   }

   @NonNull
   public SnapshotRecord liftValue(@NonNull RustBuffer.ByValue value) {
      return (SnapshotRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public SnapshotRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (SnapshotRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull SnapshotRecord value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SnapshotRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public SnapshotRecord read(@NonNull ByteBuffer buffer) {
      FfiConverterNullableDirectoryFailure failureConverter;
      // Java evaluates constructor arguments left to right, so the fields are read in write's
      // order. failureConverter is assigned in the fifth argument before it is reused in the
      // seventh.
      return new SnapshotRecord(FfiConverterSequenceRecord.INSTANCE.read(buffer),
            FfiConverterSnapshotStatus.INSTANCE.read(buffer),
            FfiConverterTypeDirectoryRefreshState.INSTANCE.read(buffer),
            FfiConverterSnapshotDetail.INSTANCE.read(buffer),
            (failureConverter = FfiConverterNullableDirectoryFailure.INSTANCE).read(buffer),
            FfiConverterTypeDirectorySaveState.INSTANCE.read(buffer), failureConverter.read(buffer),
            LongReader.read(ULongConverter.INSTANCE, buffer), buffer.getLong());
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((SnapshotRecord) o);
   }

   public void write(@NonNull SnapshotRecord value, @NonNull ByteBuffer buffer) {
      // The order of these writes must mirror the argument order in read exactly.
      FfiConverterSequenceRecord.INSTANCE.write(value.records, buffer);
      FfiConverterSnapshotStatus.INSTANCE.write(value.status, buffer);
      FfiConverterTypeDirectoryRefreshState.INSTANCE.write(value.refreshState, buffer);
      FfiConverterSnapshotDetail.INSTANCE.write(value.detail, buffer);
      FfiConverterNullableDirectoryFailure failureConverter = FfiConverterNullableDirectoryFailure.INSTANCE;
      failureConverter.write(value.firstFailure, buffer);
      FfiConverterTypeDirectorySaveState.INSTANCE.write(value.saveState, buffer);
      failureConverter.write(value.secondFailure, buffer);
      // The unsigned value is written as its raw eight bytes; read takes it back through
      // ULongConverter.
      buffer.putLong(value.unsignedValue);
      // The signed value goes out unconverted and read takes it straight back with getLong.
      buffer.putLong(value.signedValue);
   }

   public FfiConverterRecordSnapshot(int i) {
   }
}

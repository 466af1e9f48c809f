package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.SevenFieldRecord;

/**
 * Converts SevenFieldRecord to and from the byte layout shared with the native side: its seven
 * string fields back to back, with no tag or count in front.
 */
public final class SevenFieldRecordConverter implements FfiConverter {
   @NonNull3
   public static final SevenFieldRecordConverter INSTANCE = new SevenFieldRecordConverter(0);

   public SevenFieldRecordConverter() {
   }

   @Override
   public SevenFieldRecord lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SevenFieldRecord)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((SevenFieldRecord)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // Must equal the number of bytes write produces for the same record, field for field.
      return this.computeSize((SevenFieldRecord)value);
   }

   @Override
   public SevenFieldRecord liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public SevenFieldRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull3 SevenFieldRecord record) {
      // Sum of the seven string sizes. Adding or removing a field here has to be mirrored in write
      // and read.
      return FfiConverterString.INSTANCE.computeSize(record.first) + FfiConverterString.INSTANCE.computeSize(record.second) + FfiConverterString.INSTANCE.computeSize(record.third) + FfiConverterString.INSTANCE.computeSize(record.fourth) + FfiConverterString.INSTANCE.computeSize(record.fifth) + FfiConverterString.INSTANCE.computeSize(record.sixth) + FfiConverterString.INSTANCE.computeSize(record.seventh);
   }

   @NonNull3
   public SevenFieldRecord liftValue(@NonNull3 RustBuffer.ByValue value) {
      return (SevenFieldRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public SevenFieldRecord liftFromRustBufferAlt(@NonNull3 RustBuffer.ByValue value) {
      return (SevenFieldRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 SevenFieldRecord record) {
      return this.lowerToRustBuffer((Object)record);
   }

   @NonNull3
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull3 SevenFieldRecord record) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
   }

   @Override
   @NonNull3
   public SevenFieldRecord read(@NonNull3 ByteBuffer buffer) {
      // Java evaluates constructor arguments left to right, so the seven reads take the strings
      // off the buffer in order, first through seventh.
      return new SevenFieldRecord(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(SevenFieldRecord)value);
   }

   public void write(@NonNull3 SevenFieldRecord record, @NonNull3 ByteBuffer buffer) {
      // Same order as read. Since all seven are strings, swapping two lines would not fail; the
      // values would just arrive in the wrong fields.
      FfiConverterString.INSTANCE.write(record.first, buffer);
      FfiConverterString.INSTANCE.write(record.second, buffer);
      FfiConverterString.INSTANCE.write(record.third, buffer);
      FfiConverterString.INSTANCE.write(record.fourth, buffer);
      FfiConverterString.INSTANCE.write(record.fifth, buffer);
      FfiConverterString.INSTANCE.write(record.sixth, buffer);
      FfiConverterString.INSTANCE.write(record.seventh, buffer);
   }

   public SevenFieldRecordConverter(int unused) {
   }
}

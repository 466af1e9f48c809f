package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ComposedRecord;
import unnamed.LongReader;
import unnamed.NonNull3;

/**
 * Converts a ComposedRecord to and from a flat byte layout. read, writeTo and allocationSize must
 * agree on the same field order and widths, or every later field is misread.
 */
public final class FfiConverterTypeRecord implements FfiConverter {
   @NonNull3
   public static final FfiConverterTypeRecord INSTANCE = new FfiConverterTypeRecord(0);

   public FfiConverterTypeRecord() {
   }

   @Override
   public ComposedRecord lift(RustBuffer.ByValue value) {
      return (ComposedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ComposedRecord)o);
   }

   @Override
   public void writeTo(Object o, ByteBuffer buffer) {
      writeTo((ComposedRecord)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((ComposedRecord)o);
   }

   @Override
   public ComposedRecord lift(Object o) {
      return (ComposedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
   }

   @Override
   public ComposedRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ComposedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Sums the encoded size of each field so the buffer can hold everything writeTo puts. The fixed
    * part is 4 for the stage plus 8, 8 and 1 for the two longs and the flag, 21 bytes in all, on
    * top of head, uri, files and failure.
    */
   public long allocationSize(@NonNull3 ComposedRecord sc) {
      long headSize = FfiConverterTypeRecordHead.INSTANCE.allocationSize(sc.head);
      FfiConverterFeedbackStage.INSTANCE.allocationSize(sc.stage);
      // the stage enum takes 4 bytes
      long size = StringConverter.INSTANCE.size(sc.uri) + (headSize + 4L);
      size = FileListConverter.INSTANCE.allocationSize(sc.files) + size;
      // the two longs and the flag take 17 bytes
      return FfiConverterOptionalFeedbackFailure.INSTANCE.allocationSize(sc.failure) + (size + 17L);
   }

   @NonNull3
   public ComposedRecord liftFromBuffer(@NonNull3 RustBuffer.ByValue value) {
      return (ComposedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public ComposedRecord liftFromByteArray(@NonNull3 RustBuffer.ByValue value) {
      return (ComposedRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerToBuffer(@NonNull3 ComposedRecord value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue toRustBuffer(@NonNull3 ComposedRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public ComposedRecord read(@NonNull3 ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the fields are consumed in
      // writeTo's order. Reordering these arguments without reordering writeTo shifts every
      // following field.
      return new ComposedRecord(FfiConverterTypeRecordHead.INSTANCE.read(buf), FfiConverterFeedbackStage.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FileListConverter.INSTANCE.read(buf), LongReader.read(FfiConverterLong.INSTANCE, buf), buf.getLong(), BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterOptionalFeedbackFailure.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerToRustBuffer((ComposedRecord)o);
   }

   /**
    * This write order is the wire layout that read expects.
    */
   public void writeTo(@NonNull3 ComposedRecord sc, @NonNull3 ByteBuffer buffer) {
      FfiConverterTypeRecordHead.INSTANCE.write(sc.head, buffer);
      FfiConverterFeedbackStage.INSTANCE.write(sc.stage, buffer);
      StringConverter.INSTANCE.write(sc.uri, buffer);
      FileListConverter.INSTANCE.write(sc.files, buffer);
      buffer.putLong(sc.first);
      buffer.putLong(sc.second);
      // The flag takes one byte, 1 for true and 0 for false.
      buffer.put((byte)(sc.flag ? 1 : 0));
      FfiConverterOptionalFeedbackFailure.INSTANCE.write(sc.failure, buffer);
   }

   /**
    * INSTANCE is built through this constructor, and its argument is not used.
    */
   public FfiConverterTypeRecord(int i) {
   }
}

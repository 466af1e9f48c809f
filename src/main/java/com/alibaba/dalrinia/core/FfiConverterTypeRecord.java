package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.FeedbackSnapshot;
import unnamed.LongReader;
import android.annotation.NonNull;

/**
 * Converts a FeedbackSnapshot to and from a flat byte layout. read, writeTo and allocationSize must
 * agree on the same field order and widths, or every later field is misread.
 */
public final class FfiConverterTypeRecord implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeRecord INSTANCE = new FfiConverterTypeRecord(0);

   public FfiConverterTypeRecord() {
   }

   @Override
   public FeedbackSnapshot lift(RustBuffer.ByValue value) {
      return (FeedbackSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackSnapshot)o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeTo((FeedbackSnapshot)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((FeedbackSnapshot)o);
   }

   @Override
   public FeedbackSnapshot lift(Object o) {
      return (FeedbackSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
   }

   @Override
   public FeedbackSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
      return (FeedbackSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Sums the encoded size of each field so the buffer can hold everything writeTo puts. The fixed
    * part is 4 for the stage plus 8, 8 and 1 for the two longs and the flag, 21 bytes in all, on
    * top of draft, progress, message and failure.
    */
   public long allocationSize(@NonNull FeedbackSnapshot sc) {
      long headSize = FeedbackEntryConverter.INSTANCE.allocationSize(sc.draft);
      FfiConverterFeedbackStage.INSTANCE.allocationSize(sc.stage);
      // the stage enum takes 4 bytes
      long size = FfiConverterOptionalUByte.INSTANCE.allocationSize(sc.progress) + (headSize + 4L);
      size = StringConverter.INSTANCE.allocationSize(sc.message) + size;
      // the two longs and the flag take 17 bytes
      return FfiConverterOptionalFeedbackFailure.INSTANCE.allocationSize(sc.failure) + (size + 17L);
   }

   @NonNull
   public FeedbackSnapshot liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return (FeedbackSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public FeedbackSnapshot liftFromByteArray(@NonNull RustBuffer.ByValue value) {
      return (FeedbackSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull FeedbackSnapshot value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull FeedbackSnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public FeedbackSnapshot read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the fields are consumed in
      // writeTo's order. Reordering these arguments without reordering writeTo shifts every
      // following field.
      return new FeedbackSnapshot(FeedbackEntryConverter.INSTANCE.read(buf), FfiConverterFeedbackStage.INSTANCE.read(buf), FfiConverterOptionalUByte.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), LongReader.read(FfiConverterLong.INSTANCE, buf), buf.getLong(), BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterOptionalFeedbackFailure.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerToRustBuffer((FeedbackSnapshot)o);
   }

   /**
    * This write order is the wire layout that read expects.
    */
   public void writeTo(@NonNull FeedbackSnapshot sc, @NonNull ByteBuffer buffer) {
      FeedbackEntryConverter.INSTANCE.write(sc.draft, buffer);
      FfiConverterFeedbackStage.INSTANCE.write(sc.stage, buffer);
      FfiConverterOptionalUByte.INSTANCE.write(sc.progress, buffer);
      StringConverter.INSTANCE.write(sc.message, buffer);
      buffer.putLong(sc.uploadedBytes);
      buffer.putLong(sc.totalBytes);
      // The flag takes one byte, 1 for true and 0 for false.
      buffer.put((byte)(sc.cancellable ? 1 : 0));
      FfiConverterOptionalFeedbackFailure.INSTANCE.write(sc.failure, buffer);
   }

   /**
    * INSTANCE is built through this constructor, and its argument is not used.
    */
   public FfiConverterTypeRecord(int i) {
   }
}

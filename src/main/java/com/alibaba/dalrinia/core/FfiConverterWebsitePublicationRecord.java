/*
 * Converts WebsitePublicationOperationSnapshot records to and from a ByteBuffer as four fields in
 * order: an operationId string, a phase enum, an optional WebsiteFailure and an 8-byte
 * noticeSequence long. writeRecord writes them through FfiConverterString,
 * FfiConverterTypeWebsitePublicationPhase and FfiConverterOptionalWebsiteFailure. read pulls them
 * back in the same order into locals before building the snapshot, and computeSize follows the
 * same sequence. The lift and lower entry points cast their argument and delegate to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.WebsitePublicationOperationSnapshot;

public final class FfiConverterWebsitePublicationRecord implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterWebsitePublicationRecord INSTANCE = new FfiConverterWebsitePublicationRecord();

   public FfiConverterWebsitePublicationRecord() {
   }

   @Override
   public WebsitePublicationOperationSnapshot lift(RustBuffer.ByValue value) {
      return (WebsitePublicationOperationSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationOperationSnapshot)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((WebsitePublicationOperationSnapshot)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((WebsitePublicationOperationSnapshot)value);
   }

   @Override
   public WebsitePublicationOperationSnapshot liftFfi(Object value) {
      return (WebsitePublicationOperationSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public WebsitePublicationOperationSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WebsitePublicationOperationSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Sums the four fields in write order. For example, a 12-byte operationId and a failure sized
    * at 5 give 12 + 4 + 5 + 8 = 29.
    */
   public long computeSize(@NonNull WebsitePublicationOperationSnapshot value) {
      long sizeForOperationId = FfiConverterString.INSTANCE.computeSize(value.operationId);
      // Only the fixed 4 bytes added below are used; the value returned here is dropped.
      FfiConverterTypeWebsitePublicationPhase.INSTANCE.sizeOfEnum(value.phase);
      // the phase takes 4 bytes
      long sizeForFailure = FfiConverterOptionalWebsiteFailure.INSTANCE.allocationSize(value.failure) + (sizeForOperationId + 4L);
      // noticeSequence is an 8-byte long
      return sizeForFailure + 8L;
   }

   @NonNull
   public WebsitePublicationOperationSnapshot liftHelper(@NonNull RustBuffer.ByValue value) {
      return (WebsitePublicationOperationSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WebsitePublicationOperationSnapshot liftRawHelper(@NonNull RustBuffer.ByValue rbuf) {
      return (WebsitePublicationOperationSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull WebsitePublicationOperationSnapshot value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerHelper(@NonNull WebsitePublicationOperationSnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public WebsitePublicationOperationSnapshot read(@NonNull ByteBuffer buf) {
      // Reading into locals one statement at a time makes the consumption order explicit, and it
      // must match writeRecord.
      String operationId = FfiConverterString.INSTANCE.read(buf);
      WebsitePublicationPhase phase = FfiConverterTypeWebsitePublicationPhase.INSTANCE.read(buf);
      WebsiteFailure failure = FfiConverterOptionalWebsiteFailure.INSTANCE.read(buf);
      // getLong takes 8 bytes, the same width that putLong writes.
      long noticeSequence = buf.getLong();
      return new WebsitePublicationOperationSnapshot(operationId, phase, failure, noticeSequence);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((WebsitePublicationOperationSnapshot)value);
   }

   public void writeRecord(@NonNull WebsitePublicationOperationSnapshot value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.operationId, buf);
      FfiConverterTypeWebsitePublicationPhase.INSTANCE.writeEnum(value.phase, buf);
      FfiConverterOptionalWebsiteFailure.INSTANCE.write(value.failure, buf);
      // This is the last field, so any field added after it has to be read after noticeSequence in
      // read and counted in computeSize.
      buf.putLong(value.noticeSequence);
   }

   /**
    * Ignores its int and builds the same stateless converter as the no-argument constructor.
    */
   public FfiConverterWebsitePublicationRecord(int i) {
   }
}

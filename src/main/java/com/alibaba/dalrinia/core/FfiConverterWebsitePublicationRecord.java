package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.WebsitePublicationOperationSnapshot;

/**
 * Operation snapshot in wire order: the operationId string, the phase enum, the optional failure,
 * then noticeSequence as a long. Read, writeRecord and computeSize must agree on that order.
 */
public final class FfiConverterWebsitePublicationRecord implements FfiConverterRustBuffer {
   @NonNull3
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
    * The phase's size call result is dropped and 4 is added directly, because the phase is a fixed
    * 4-byte enum. For example, an operationId costing 20 bytes and a failure costing 5 gives 20 +
    * 4 + 5 + 8 = 37 bytes.
    */
   public long computeSize(@NonNull3 WebsitePublicationOperationSnapshot value) {
      long sizeForOperationId = FfiConverterString.INSTANCE.computeSize(value.operationId);
      FfiConverterTypeWebsitePublicationPhase.INSTANCE.sizeOfEnum(value.phase);
      // the phase takes 4 bytes
      long sizeForFailure = FfiConverterOptionalWebsiteFailure.INSTANCE.allocationSize(value.failure) + (sizeForOperationId + 4L);
      // noticeSequence is an 8-byte long
      return sizeForFailure + 8L;
   }

   @NonNull3
   public WebsitePublicationOperationSnapshot liftHelper(@NonNull3 RustBuffer.ByValue value) {
      return (WebsitePublicationOperationSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public WebsitePublicationOperationSnapshot liftRawHelper(@NonNull3 RustBuffer.ByValue rbuf) {
      return (WebsitePublicationOperationSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull3
   public RustBuffer.ByValue lower(@NonNull3 WebsitePublicationOperationSnapshot value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerHelper(@NonNull3 WebsitePublicationOperationSnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public WebsitePublicationOperationSnapshot read(@NonNull3 ByteBuffer buf) {
      // Separate locals pin the read order, which must mirror writeRecord field for field.
      String operationId = FfiConverterString.INSTANCE.read(buf);
      WebsitePublicationPhase phase = FfiConverterTypeWebsitePublicationPhase.INSTANCE.read(buf);
      // The failure is read through the optional converter, so this field may be absent, unlike
      // the phase before it.
      WebsiteFailure failure = FfiConverterOptionalWebsiteFailure.INSTANCE.read(buf);
      long noticeSequence = buf.getLong();
      return new WebsitePublicationOperationSnapshot(operationId, phase, failure, noticeSequence);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((WebsitePublicationOperationSnapshot)value);
   }

   public void writeRecord(@NonNull3 WebsitePublicationOperationSnapshot value, @NonNull3 ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.operationId, buf);
      FfiConverterTypeWebsitePublicationPhase.INSTANCE.writeEnum(value.phase, buf);
      FfiConverterOptionalWebsiteFailure.INSTANCE.write(value.failure, buf);
      // noticeSequence goes last as a raw 8-byte long, matching the final getLong in read.
      buf.putLong(value.noticeSequence);
   }

   public FfiConverterWebsitePublicationRecord(int i) {
   }
}

/*
 * Converts ChatAttachmentCandidate2 records field by field: three strings handled by
 * FfiConverterString, with a raw 8-byte long between the second and third. writeRecord puts the
 * fields in order, and read pulls them back into local variables in the same order before building
 * the record. serializedSize totals the three string sizes plus the long. The Object-typed methods
 * only cast and forward, and the single stateless INSTANCE is shared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatAttachmentCandidate2;
import android.annotation.NonNull;

/**
 * Converts ChatAttachmentCandidate2 as attachmentId, fileName, byteCount and
 * mimeType, in that order, with no surrounding tag.
 */
public final class FfiConverterTypeSearchResult implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeSearchResult INSTANCE = new FfiConverterTypeSearchResult(0);

   public FfiConverterTypeSearchResult() {
   }

   @Override
   public ChatAttachmentCandidate2 lift(RustBuffer.ByValue value) {
      return (ChatAttachmentCandidate2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAttachmentCandidate2)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((ChatAttachmentCandidate2)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Must equal the bytes writeRecord puts for all four fields.
      return this.serializedSize((ChatAttachmentCandidate2)value);
   }

   @Override
   public ChatAttachmentCandidate2 liftFfi(Object value) {
      return (ChatAttachmentCandidate2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ChatAttachmentCandidate2 liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatAttachmentCandidate2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long serializedSize(@NonNull ChatAttachmentCandidate2 value) {
      // Example: strings that FfiConverterString sizes at a, b and c bytes give a total of a + b +
      // 8 + c, where 8 is the long.
      long sizeTotal = FfiConverterString.INSTANCE.allocationSize(value.attachmentId);
      sizeTotal += FfiConverterString.INSTANCE.allocationSize(value.fileName);
      // The content length takes a fixed 8 bytes.
      return FfiConverterString.INSTANCE.allocationSize(value.mimeType) + (sizeTotal + 8L);
   }

   @NonNull
   public ChatAttachmentCandidate2 _lift(@NonNull RustBuffer.ByValue value) {
      return (ChatAttachmentCandidate2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatAttachmentCandidate2 _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatAttachmentCandidate2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue _lower(@NonNull ChatAttachmentCandidate2 value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull ChatAttachmentCandidate2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatAttachmentCandidate2 read(@NonNull ByteBuffer buf) {
      // Each read advances buf, so these four lines must stay in the same order as writeRecord.
      // The named locals make that order explicit rather than leaving it to argument evaluation.
      String attachmentHash = FfiConverterString.INSTANCE.read(buf);
      String attachmentName = FfiConverterString.INSTANCE.read(buf);
      // The long is taken exactly as putLong stored it. No range check is applied, so any 64-bit
      // value, including a negative one, is accepted as the length.
      long contentLength = buf.getLong();
      String contentType = FfiConverterString.INSTANCE.read(buf);
      return new ChatAttachmentCandidate2(attachmentHash, attachmentName, contentLength, contentType);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatAttachmentCandidate2)value);
   }

   public void writeRecord(@NonNull ChatAttachmentCandidate2 value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.attachmentId, buf);
      FfiConverterString.INSTANCE.write(value.fileName, buf);
      // byteCount sits between fileName and mimeType. Moving it would shift mimeType and make read
      // treat string bytes as the length.
      buf.putLong(value.byteCount);
      FfiConverterString.INSTANCE.write(value.mimeType, buf);
   }

   /**
    * INSTANCE is built with this constructor. The int argument is ignored.
    */
   public FfiConverterTypeSearchResult(int i) {
   }
}

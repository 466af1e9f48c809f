package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatAttachmentCandidate;
import unnamed.NonNull;

/**
 * Converts ChatAttachmentCandidate as attachmentHash, attachmentName, contentLength and
 * contentType, in that order, with no surrounding tag.
 */
public final class FfiConverterTypeSearchResult implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeSearchResult INSTANCE = new FfiConverterTypeSearchResult(0);

   public FfiConverterTypeSearchResult() {
   }

   @Override
   public ChatAttachmentCandidate lift(RustBuffer.ByValue value) {
      return (ChatAttachmentCandidate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAttachmentCandidate)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((ChatAttachmentCandidate)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.serializedSize((ChatAttachmentCandidate)value);
   }

   @Override
   public ChatAttachmentCandidate liftFfi(Object value) {
      return (ChatAttachmentCandidate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ChatAttachmentCandidate liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatAttachmentCandidate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long serializedSize(@NonNull ChatAttachmentCandidate value) {
      // For example, strings of 10, 12 and 6 bytes give 10 + 12 + 8 + 6 = 36.
      long sizeTotal = FfiConverterString.INSTANCE.allocationSize(value.attachmentHash);
      sizeTotal += FfiConverterString.INSTANCE.allocationSize(value.attachmentName);
      // The content length takes a fixed 8 bytes.
      return FfiConverterString.INSTANCE.allocationSize(value.contentType) + (sizeTotal + 8L);
   }

   @NonNull
   public ChatAttachmentCandidate _lift(@NonNull RustBuffer.ByValue value) {
      return (ChatAttachmentCandidate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatAttachmentCandidate _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatAttachmentCandidate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue _lower(@NonNull ChatAttachmentCandidate value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull ChatAttachmentCandidate value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatAttachmentCandidate read(@NonNull ByteBuffer buf) {
      // Locals keep the read order explicit. It has to match writeRecord field for field, since
      // moving contentLength would shift every string that follows it.
      String attachmentHash = FfiConverterString.INSTANCE.read(buf);
      String attachmentName = FfiConverterString.INSTANCE.read(buf);
      long contentLength = buf.getLong();
      String contentType = FfiConverterString.INSTANCE.read(buf);
      return new ChatAttachmentCandidate(attachmentHash, attachmentName, contentLength, contentType);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatAttachmentCandidate)value);
   }

   public void writeRecord(@NonNull ChatAttachmentCandidate value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.attachmentHash, buf);
      FfiConverterString.INSTANCE.write(value.attachmentName, buf);
      // contentLength goes out as a signed 64-bit long, between the name and the type.
      buf.putLong(value.contentLength);
      FfiConverterString.INSTANCE.write(value.contentType, buf);
   }

   public FfiConverterTypeSearchResult(int i) {
   }
}

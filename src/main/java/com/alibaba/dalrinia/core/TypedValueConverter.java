/*
 * Serialises an AttachmentCandidateResult as two consecutive sequences. The items go first through
 * ChatAttachmentCandidateListConverter, then the skippedAttachments through
 * FfiConverterSequenceSkippedAttachment. No header of its own is written; each part carries its
 * own layout. read, write and allocationSize combine the two converters in the same order, and the
 * lift and lower entry points go through FfiConverter.DefaultImpls with this instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AttachmentCandidateResult;
import android.annotation.NonNull;

public final class TypedValueConverter implements FfiConverter {

   @NonNull
   public static final TypedValueConverter INSTANCE = new TypedValueConverter(0);


   public TypedValueConverter() {
   }

   @Override
   public AttachmentCandidateResult lift(Object value) {
      return (AttachmentCandidateResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AttachmentCandidateResult) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((AttachmentCandidateResult) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((AttachmentCandidateResult) value);
   }


   @Override
   public AttachmentCandidateResult liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (AttachmentCandidateResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull AttachmentCandidateResult value) {
      // The size is just the sum of both parts, with no extra prefix. An items encoding of 20
      // bytes and a skipped encoding of 8 bytes give 28.
      long size = ChatAttachmentCandidateListConverter.INSTANCE.allocationSize(value.items);
      return FfiConverterSequenceSkippedAttachment.INSTANCE.serializedSize(value.skippedAttachments) + size;
   }

   @NonNull
   public AttachmentCandidateResult liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (AttachmentCandidateResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public AttachmentCandidateResult liftFromBufferAlt(@NonNull RustBuffer.ByValue buf) {
      return (AttachmentCandidateResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull AttachmentCandidateResult value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull AttachmentCandidateResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public AttachmentCandidateResult read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the items are read before
      // skippedAttachments, matching the order write emits them.
      return new AttachmentCandidateResult(ChatAttachmentCandidateListConverter.INSTANCE.read(buf),
              FfiConverterSequenceSkippedAttachment.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((AttachmentCandidateResult) value);
   }

   @Override
   public AttachmentCandidateResult liftFfi(RustBuffer.ByValue rbuf) {
      return (AttachmentCandidateResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public void write(@NonNull AttachmentCandidateResult value, @NonNull ByteBuffer buf) {
      // Order matters: items must precede skippedAttachments, or read would hand each converter
      // the other's bytes.
      ChatAttachmentCandidateListConverter.INSTANCE.writeList(value.items, buf);
      FfiConverterSequenceSkippedAttachment.INSTANCE.writeTo(value.skippedAttachments, buf);
   }

   public TypedValueConverter(int i) {
   }

}

package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FailureWithCause;
import unnamed.NeverNull;

/**
 * ChatAttachmentReferenceSource constants travel as a single 4-byte int.
 */
public final class ChatAttachmentReferenceSourceConverter implements FfiConverter {
   @NeverNull
   public static final ChatAttachmentReferenceSourceConverter INSTANCE = new ChatAttachmentReferenceSourceConverter(0);

   public ChatAttachmentReferenceSourceConverter() {}

   @Override
   public ChatAttachmentReferenceSource lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAttachmentReferenceSource) value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeTo((ChatAttachmentReferenceSource) value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      this.sizeOf((ChatAttachmentReferenceSource) value);
      // Every constant takes the same 4 bytes; sizeOf only rejects null.
      return 4L;
   }

   @Override
   public ChatAttachmentReferenceSource lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatAttachmentReferenceSource liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NeverNull ChatAttachmentReferenceSource source) {
      source.getClass();
      return 4L;
   }

   @NeverNull
   public ChatAttachmentReferenceSource liftValue(@NeverNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NeverNull
   public ChatAttachmentReferenceSource liftRustBuffer(@NeverNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NeverNull
   public RustBuffer.ByValue lowerValue(@NeverNull ChatAttachmentReferenceSource source) {
      return this.lowerIntoRustBuffer(source);
   }

   @NeverNull
   public RustBuffer.ByValue lowerRustBuffer(@NeverNull ChatAttachmentReferenceSource source) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, source);
   }

   // Enum values are encoded as 1-based ordinals
   @Override
   @NeverNull
   public ChatAttachmentReferenceSource read(@NeverNull ByteBuffer buffer) {
      buffer.getClass();
      try {
         // A tag of 1 selects values()[0]. A tag of 0, a negative tag, or one above the constant
         // count throws an array index exception, which is caught below.
         return ChatAttachmentReferenceSource.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The index exception is kept as the cause of the raised failure.
         FailureWithCause.raise("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatAttachmentReferenceSource) value);
   }

   public void writeTo(@NeverNull ChatAttachmentReferenceSource source, @NeverNull ByteBuffer buffer) {
      source.getClass();
      buffer.getClass();
      // The first constant is written as 1. Inserting or reordering constants shifts every later
      // code, and both sides must then agree on the new codes.
      buffer.putInt(source.ordinal() + 1);
   }

   public ChatAttachmentReferenceSourceConverter(int i) {}
}

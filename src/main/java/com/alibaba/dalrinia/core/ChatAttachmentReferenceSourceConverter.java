/*
 * Maps the ChatAttachmentReferenceSource enum to and from a 4-byte integer for the FFI layer.
 * writeTo stores ordinal()+1 and read subtracts 1 to index values(), so the declaration order of
 * the enum constants is the wire format, and reordering them changes what each stored number
 * means. Whole-value lift and lower go through RustBuffer via FfiConverter.DefaultImpls, and the
 * lift and lower variants all end at those two helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FailureWithCause;
import android.annotation.NonNull;

public final class ChatAttachmentReferenceSourceConverter implements FfiConverter {
   @NonNull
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
      // Every constant takes the same 4 bytes, so the size never depends on the value; sizeOf is
      // called only for its null check.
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

   public long sizeOf(@NonNull ChatAttachmentReferenceSource source) {
      source.getClass();
      return 4L;
   }

   @NonNull
   public ChatAttachmentReferenceSource liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatAttachmentReferenceSource liftRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatAttachmentReferenceSource source) {
      // Goes through this class's own lowerIntoRustBuffer override, which casts and then reaches
      // the same default helper that lowerRustBuffer calls directly.
      return this.lowerIntoRustBuffer(source);
   }

   @NonNull
   public RustBuffer.ByValue lowerRustBuffer(@NonNull ChatAttachmentReferenceSource source) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, source);
   }

   // Enum values are encoded as 1-based ordinals
   @Override
   @NonNull
   public ChatAttachmentReferenceSource read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      try {
         // Example: a stored 1 selects values()[0]. A stored 0, a negative number or one above the
         // constant count gives an out-of-range index, which is caught below.
         return ChatAttachmentReferenceSource.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The failure is reported through FailureWithCause.raise with the index exception as its
         // cause; the null return after it is reached only if raise returns.
         FailureWithCause.raise("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatAttachmentReferenceSource) value);
   }

   public void writeTo(@NonNull ChatAttachmentReferenceSource source, @NonNull ByteBuffer buffer) {
      source.getClass();
      buffer.getClass();
      // Example: the first constant, ordinal 0, is written as 1, which read turns back into index
      // 0.
      buffer.putInt(source.ordinal() + 1);
   }

   public ChatAttachmentReferenceSourceConverter(int i) {}
}

/*
 * Serializes ChatVoiceInputSnapshot records across the FFI boundary as six consecutive fields:
 * taskId, phase, failure, previewDraft, previewCursorUtf16 and previewRevision. allocationSize
 * adds up each field's size, writeTo appends the fields in this order, and read takes them back
 * into locals in the same order. Most fields go through their own converters, but the revision is
 * written and read directly as a long. Lift and lower calls pass this converter to
 * FfiConverter.DefaultImpls, and the Object-typed overloads cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.UInt;

import unnamed.ChatVoiceInputSnapshot;
import android.annotation.NonNull;

public final class VoiceInputStateConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final VoiceInputStateConverter INSTANCE = new VoiceInputStateConverter(0);

   public VoiceInputStateConverter() {}

   @Override
   public ChatVoiceInputSnapshot lift(RustBuffer.ByValue value) {
      return (ChatVoiceInputSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceInputSnapshot) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTo((ChatVoiceInputSnapshot) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The total depends on the strings and optional fields, so the typed result is returned.
      return allocationSize((ChatVoiceInputSnapshot) value);
   }

   @Override
   public ChatVoiceInputSnapshot liftFfi(Object value) {
      // The raw FFI form is a RustBuffer, which is cast and lifted through DefaultImpls.
      return (ChatVoiceInputSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatVoiceInputSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatVoiceInputSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ChatVoiceInputSnapshot valueOfType) {
      // The running size begins with taskId; each later field adds its own size in the order
      // writeTo writes them.
      long size = FfiConverterString.INSTANCE.computeSize(valueOfType.taskId);
      ChatVoiceInputPhaseConverter.INSTANCE.allocationSize(valueOfType.phase);
      // the phase is an enum and always takes 4 bytes
      long size1 = FfiConverterOptionalDescriptor.INSTANCE.sizeOfNullable(valueOfType.failure) + (size + 4L);
      long size2 = StringConverter.INSTANCE.size(valueOfType.previewDraft) + size1;
      // Worked example: with taskId at 12 bytes, failure at 1, previewDraft at 1 and the cursor at
      // 5, the running size is 12 + 4 + 1 + 1 + 5 = 23, and the final result is 31.
      long size3 = FfiConverterOptionalUInt.INSTANCE.allocationSize(valueOfType.previewCursorUtf16) + size2;
      // the revision is a plain 8-byte long
      return size3 + 8L;
   }

   @NonNull
   public ChatVoiceInputSnapshot liftTyped(@NonNull RustBuffer.ByValue value) {
      return (ChatVoiceInputSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatVoiceInputSnapshot liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatVoiceInputSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatVoiceInputSnapshot value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ChatVoiceInputSnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatVoiceInputSnapshot read(@NonNull ByteBuffer buf) {
      // Reading each field into a local in sequence makes the buffer order explicit and keeps it
      // in step with writeTo.
      String taskId = FfiConverterString.INSTANCE.read(buf);
      ChatVoiceInputPhase phase = ChatVoiceInputPhaseConverter.INSTANCE.read(buf);
      // failure is read with the same FfiConverterOptionalDescriptor that writeTo uses through
      // writeNullable.
      ChatVoiceError failure = FfiConverterOptionalDescriptor.INSTANCE.read(buf);
      String previewDraft = StringConverter.INSTANCE.read(buf);
      UInt previewCursorUtf16 = FfiConverterOptionalUInt.INSTANCE.read(buf);
      // The revision is read with a bare getLong that pairs with the putLong in writeTo, with no
      // converter in between.
      long previewRevision = buf.getLong();
      return new ChatVoiceInputSnapshot(taskId, phase, failure, previewDraft, previewCursorUtf16, previewRevision);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatVoiceInputSnapshot) value);
   }

   public void writeTo(@NonNull ChatVoiceInputSnapshot value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.taskId, buf);
      ChatVoiceInputPhaseConverter.INSTANCE.write(value.phase, buf);
      // The nullable failure field uses writeNullable, while the other optional field,
      // previewCursorUtf16, uses plain write on its converter.
      FfiConverterOptionalDescriptor.INSTANCE.writeNullable(value.failure, buf);
      StringConverter.INSTANCE.write(value.previewDraft, buf);
      FfiConverterOptionalUInt.INSTANCE.write(value.previewCursorUtf16, buf);
      long previewRevision = value.previewRevision;
      // This must remain the last write, since read takes the revision after all the other fields.
      buf.putLong(previewRevision);
   }

   /**
    * INSTANCE is built with this constructor, and its int argument is ignored.
    */
   public VoiceInputStateConverter(int i) {}
}

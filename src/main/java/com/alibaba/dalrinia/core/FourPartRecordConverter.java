/*
 * Serializes ChatResourceMention records field by field for the FFI boundary, in the order kind,
 * name, label, then skillId. The buffer carries no field tags, so allocationSize, writeTo and read
 * must visit the fields in the same order, each with the same per-field converter. The lift and
 * lower entry points hand this converter to FfiConverter.DefaultImpls, which handles the
 * RustBuffer. The Object-typed overloads cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatResourceMention;
import android.annotation.NonNull;

public final class FourPartRecordConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final FourPartRecordConverter INSTANCE = new FourPartRecordConverter(0);

   public FourPartRecordConverter() {}

   @Override
   public ChatResourceMention lift(RustBuffer.ByValue value) {
      return (ChatResourceMention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatResourceMention) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTo((ChatResourceMention) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The size depends on the string contents, so the typed computation's result is returned as
      // is.
      return allocationSize((ChatResourceMention) value);
   }

   @Override
   public ChatResourceMention liftFfi(Object value) {
      // The raw FFI value is a RustBuffer, which is cast and lifted through DefaultImpls.
      return (ChatResourceMention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatResourceMention liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatResourceMention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ChatResourceMention valueOfType) {
      // The kind converter's own size is not added to the total; a constant 4 is added on the next
      // line instead.
      FfiConverterTypeChatResourceMentionKind.INSTANCE.allocationSize(valueOfType.kind);
      // the kind is an enum and always takes 4 bytes
      long size = FfiConverterString.INSTANCE.computeSize(valueOfType.name) + 4L;
      long size1 = FfiConverterString.INSTANCE.computeSize(valueOfType.label) + size;
      // The total is 4 plus the three string sizes. For example, if name needs 9 bytes, label 7
      // and skillId 1, the result is 4 + 9 + 7 + 1 = 21.
      return StringConverter.INSTANCE.size(valueOfType.skillId) + size1;
   }

   @NonNull
   public ChatResourceMention liftTyped(@NonNull RustBuffer.ByValue value) {
      return (ChatResourceMention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatResourceMention liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatResourceMention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatResourceMention value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ChatResourceMention value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatResourceMention read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the reads consume kind, name, label
      // and skillId in the order writeTo wrote them. skillId goes through StringConverter while
      // name and label use FfiConverterString, and writeTo uses the same split.
      return new ChatResourceMention(FfiConverterTypeChatResourceMentionKind.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatResourceMention) value);
   }

   public void writeTo(@NonNull ChatResourceMention value, @NonNull ByteBuffer buf) {
      // These four writes define the wire layout, so any change here needs the same change in read
      // and allocationSize.
      FfiConverterTypeChatResourceMentionKind.INSTANCE.writeValue(value.kind, buf);
      FfiConverterString.INSTANCE.write(value.name, buf);
      FfiConverterString.INSTANCE.write(value.label, buf);
      StringConverter.INSTANCE.write(value.skillId, buf);
   }

   /**
    * INSTANCE is built through this constructor, and its int argument is ignored.
    */
   public FourPartRecordConverter(int i) {}
}

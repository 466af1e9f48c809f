/*
 * Serializes InlineContent for the native side by laying its two strings and two sequences end to
 * end, each handled by its own shared converter. serializedSize sums the four parts so buffer
 * lowering can allocate exactly that many bytes. writeValue appends the parts, and read consumes
 * them in the same sequence from one ByteBuffer. Nothing separates the fields except each
 * converter's own encoding, so changing the order in one method but not the others corrupts every
 * later field.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.InlineContent;
import android.annotation.NonNull;

/**
 * Converts InlineContent as four fields in a fixed order: id, text, spans, images.
 */
public final class ChatUsageConverter2 implements FfiConverterRustBuffer {
   @NonNull
   public static final ChatUsageConverter2 INSTANCE = new ChatUsageConverter2(0);

   public ChatUsageConverter2() {
   }

   @Override
   public InlineContent liftBuffer(RustBuffer.ByValue value) {
      return (InlineContent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (InlineContent)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((InlineContent)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Unlike the fixed-width converters, the size here depends on the content and comes from
      // serializedSize.
      return this.serializedSize((InlineContent)value);
   }

   @Override
   public InlineContent lift(Object value) {
      // Expects the value to be a RustBuffer.ByValue; any other type fails at the cast.
      return (InlineContent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public InlineContent liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (InlineContent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   @NonNull
   public InlineContent read(@NonNull ByteBuffer buf) {
      buf.getClass();
      FfiConverterString strings = FfiConverterString.INSTANCE;
      // Java evaluates arguments left to right, so the first string read is id and the second is
      // text. The order must match writeValue.
      return new InlineContent(strings.read(buf), strings.read(buf), FfiConverterSequenceTypeChatMarkdownInlineSpan.INSTANCE.read(buf), FfiConverterSequenceTypeChatMarkdownInlineImage.INSTANCE.read(buf));
   }

   @NonNull
   public InlineContent liftTyped(@NonNull RustBuffer.ByValue value) {
      return (InlineContent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public InlineContent liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (InlineContent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull InlineContent value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerWithHelper(@NonNull InlineContent ffiValue) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ffiValue);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((InlineContent)value);
   }

   public long serializedSize(@NonNull InlineContent value) {
      value.getClass();
      FfiConverterString strings = FfiConverterString.INSTANCE;
      // Running total of the four parts. For example, if id takes 10 bytes, text 20, spans 4 and
      // images 4, the sum grows 10, 30, 34 and the method returns 38.
      long codeSize = strings.allocationSize(value.id);
      long withLanguage = strings.allocationSize(value.text) + codeSize;
      long withSpans = FfiConverterSequenceTypeChatMarkdownInlineSpan.INSTANCE.allocationSize(value.spans) + withLanguage;
      return FfiConverterSequenceTypeChatMarkdownInlineImage.INSTANCE.allocationSize(value.images) + withSpans;
   }

   public void writeValue(@NonNull InlineContent value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterString strings = FfiConverterString.INSTANCE;
      // Each write advances the buffer's position. If the buffer has fewer bytes left than
      // serializedSize reports, a write throws BufferOverflowException from ByteBuffer.
      strings.write(value.id, buf);
      strings.write(value.text, buf);
      FfiConverterSequenceTypeChatMarkdownInlineSpan.INSTANCE.write(value.spans, buf);
      FfiConverterSequenceTypeChatMarkdownInlineImage.INSTANCE.write(value.images, buf);
   }

   public ChatUsageConverter2(int marker) {
   }
}

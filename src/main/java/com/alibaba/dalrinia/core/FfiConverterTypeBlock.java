/*
 * Serializes FormattedBlock records to and from a ByteBuffer in the order first, last, text,
 * offset, stability, startIndex, endIndex, depth, content, inlines. The booleans take one byte
 * each (1 or 0), the longs eight bytes each and depth four. text, stability, content and inlines
 * go through their own converters. The lift and lower methods hand this converter to
 * FfiConverter.DefaultImpls. read, write and computeSize must agree field by field, or every later
 * field is read from the wrong offset.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.FormattedBlock;
import unnamed.InlineContent;
import android.annotation.NonNull;

public final class FfiConverterTypeBlock implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeBlock INSTANCE = new FfiConverterTypeBlock(0);

   public FfiConverterTypeBlock() {
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FormattedBlock) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((FormattedBlock) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((FormattedBlock) value);
   }

   @Override
   public FormattedBlock lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public FormattedBlock liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The total is the text size plus 34 plus the content size plus the inlines size, where 34
    * works out as 1 + 1 + 8 + 8 + 8 + 4 + 4. The result of the stability sizeOf call is dropped,
    * since its share is in the fixed part.
    */
   public long computeSize(@NonNull FormattedBlock value) {
      long size = FfiConverterString.INSTANCE.computeSize(value.text);
      FfiConverterChatMarkdownBlockStability.INSTANCE.sizeOf(value.stability);
      // fixed-width fields: two booleans, three longs, one int and the stability tag
      size += 34L;
      size += ChatMarkdownBlockContentConverter.INSTANCE.computeSize(value.content);
      return size + FfiConverterSequenceTypeChatMarkdownInlineContent.INSTANCE.computeSize(value.inlines);
   }

   @NonNull
   public FormattedBlock lift(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public FormattedBlock liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull FormattedBlock value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull FormattedBlock value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public FormattedBlock read(@NonNull ByteBuffer buf) {
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      // first and last are read through two helpers that each take BooleanConverter, mirroring the
      // two single bytes that write puts first.
      boolean first = FfiReadBoolean.readBoolean(booleanConverter, buf);
      boolean last = BooleanReader.readBoolean(buf, booleanConverter);
      String text = FfiConverterString.INSTANCE.read(buf);
      long offset = buf.getLong();
      ChatMarkdownBlockStability stability = FfiConverterChatMarkdownBlockStability.INSTANCE.read(buf);
      // startIndex is read through the ULongConverter helper and endIndex with a plain getLong;
      // write puts both with putLong, eight bytes each.
      long startIndex = FfiReadLong.readLong(ULongConverter.INSTANCE, buf);
      long endIndex = buf.getLong();
      int depth = buf.getInt();
      MarkdownBlock content = ChatMarkdownBlockContentConverter.INSTANCE.read(buf);
      List<InlineContent> inlines = FfiConverterSequenceTypeChatMarkdownInlineContent.INSTANCE.read(buf);
      // The locals are passed to the FormattedBlock constructor in read order, so the
      // constructor's parameter order must match it.
      return new FormattedBlock(first, last, text, offset, stability, startIndex, endIndex, depth, content, inlines);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((FormattedBlock) value);
   }

   public void write(@NonNull FormattedBlock value, @NonNull ByteBuffer buf) {
      buf.put((byte) (value.first ? 1 : 0));
      buf.put((byte) (value.last ? 1 : 0));
      FfiConverterString.INSTANCE.write(value.text, buf);
      buf.putLong(value.offset);
      FfiConverterChatMarkdownBlockStability.INSTANCE.write(value.stability, buf);
      buf.putLong(value.startIndex);
      buf.putLong(value.endIndex);
      buf.putInt(value.depth);
      ChatMarkdownBlockContentConverter.INSTANCE.write(value.content, buf);
      FfiConverterSequenceTypeChatMarkdownInlineContent.INSTANCE.write(value.inlines, buf);
   }

   public FfiConverterTypeBlock(int i) {
   }
}

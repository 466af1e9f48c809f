/*
 * Serializes ChatQuestionIntent2 as a tool call id string, a 4-byte page index, and then a
 * question-intent action, using the shared string and action converters, and reads the three back
 * in the same order. allocationSize adds up the same three parts so it matches what write puts
 * into the buffer. The Object-typed overrides cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatQuestionIntent2;
import android.annotation.NonNull;

public final class FfiConverterTypeIndexedRecord implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeIndexedRecord INSTANCE = new FfiConverterTypeIndexedRecord(0);

   public FfiConverterTypeIndexedRecord() {
   }

   @Override
   public ChatQuestionIntent2 lift(RustBuffer.ByValue value) {
      return (ChatQuestionIntent2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionIntent2) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatQuestionIntent2) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ChatQuestionIntent2) value);
   }

   @Override
   public ChatQuestionIntent2 lift(Object value) {
      return (ChatQuestionIntent2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatQuestionIntent2 liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatQuestionIntent2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatQuestionIntent2 value) {
      // Example: if the string converter reports 10 bytes for the id and the action converter
      // reports 4, the result is 4 + (10 + 4) = 18.
      long toolCallIdSize = FfiConverterString.INSTANCE.computeSize(value.toolCallId);
      // The page index is a 4-byte int.
      return FfiConverterChatQuestionIntentAction.INSTANCE.allocationSize(value.action) + (toolCallIdSize + 4L);
   }
   @NonNull
   public final ChatQuestionIntent2 liftFromByValue(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final ChatQuestionIntent2 liftFromByValueRaw(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValue(@NonNull ChatQuestionIntent2 value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValueDirect(@NonNull ChatQuestionIntent2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
   @Override
   @NonNull
   public ChatQuestionIntent2 read(@NonNull ByteBuffer buf) {
      // The id is read first into a local because the page index and action follow it in the
      // buffer. Java evaluates constructor arguments left to right, so buf.getInt() runs before
      // the action read, in stored order.
      String read = FfiConverterString.INSTANCE.read(buf);
      return new ChatQuestionIntent2(read, buf.getInt(), FfiConverterChatQuestionIntentAction.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatQuestionIntent2) value);
   }

   public void write(@NonNull ChatQuestionIntent2 value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.toolCallId, buf);
      buf.putInt(value.pageIndex);
      // The action is written with writeValue but read back with read. Both belong to the same
      // converter and must agree on the layout of this last field.
      FfiConverterChatQuestionIntentAction.INSTANCE.writeValue(value.action, buf);
   }

   public FfiConverterTypeIndexedRecord(int i) {
   }
}

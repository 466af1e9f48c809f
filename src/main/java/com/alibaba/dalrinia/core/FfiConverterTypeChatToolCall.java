/*
 * Serializes ChatToolCall records to and from a ByteBuffer in the order id, phase, createdAt,
 * updatedAt, running, cancelled. The id and phase go through their own converters. The two
 * timestamps take eight bytes each, and the two flags one byte each, 1 for true and 0 for false.
 * lift and lower run through FfiConverter.DefaultImpls with this converter, and write, read and
 * computeSize must keep the same layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatToolCall;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.LongMath;
import android.annotation.NonNull;

public final class FfiConverterTypeChatToolCall implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeChatToolCall INSTANCE = new FfiConverterTypeChatToolCall(0);

   public FfiConverterTypeChatToolCall() {
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolCall) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatToolCall) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ChatToolCall) value);
   }

   @Override
   public ChatToolCall lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatToolCall liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The 22 works out as 4 + 8 + 8 + 1 + 1. The phase sizeOf result is not used, so the phase
    * counts only as those 4 bytes, and LongMath.sum receives the id size and 22.
    */
   public long computeSize(@NonNull ChatToolCall value) {
      long size = FfiConverterString.INSTANCE.computeSize(value.id);
      FfiConverterChatToolPhase.INSTANCE.sizeOf(value.phase);
      // phase tag, two longs and two booleans
      return LongMath.sum(BooleanConverter.INSTANCE, size, 22L);
   }

   @NonNull
   public ChatToolCall lift(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatToolCall liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatToolCall value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatToolCall value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatToolCall read(@NonNull ByteBuffer buf) {
      BooleanConverter booleanConverter;
      // Java evaluates arguments left to right, so booleanConverter is assigned in the fifth
      // argument before the sixth uses it. createdAt is read through the FfiConverterLong helper
      // and updatedAt with getLong, matching the two putLong calls in write.
      return new ChatToolCall(FfiConverterString.INSTANCE.read(buf), FfiConverterChatToolPhase.INSTANCE.read(buf), FfiReadLong.readLong(FfiConverterLong.INSTANCE, buf), buf.getLong(), FfiReadBoolean.readBoolean(booleanConverter = BooleanConverter.INSTANCE, buf), BooleanReader.readBoolean(buf, booleanConverter));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatToolCall) value);
   }

   public void write(@NonNull ChatToolCall value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.id, buf);
      FfiConverterChatToolPhase.INSTANCE.write(value.phase, buf);
      buf.putLong(value.createdAt);
      buf.putLong(value.updatedAt);
      buf.put((byte) (value.running ? 1 : 0));
      buf.put((byte) (value.cancelled ? 1 : 0));
   }

   public FfiConverterTypeChatToolCall(int i) {
   }
}

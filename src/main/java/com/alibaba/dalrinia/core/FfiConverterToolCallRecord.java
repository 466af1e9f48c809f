/*
 * Serializes a ToolCallRecord as a fixed 24-byte block: a tool phase enum, two 64-bit values, then
 * a turn-state enum. Because the size never depends on the data, allocationSize returns 24
 * directly after running sizeOf. read takes the two 64-bit values in the order they were written,
 * the first through LongReader with ULongConverter and the second with a plain getLong.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LongReader;
import android.annotation.NonNull;
import unnamed.ToolCallRecord;

public final class FfiConverterToolCallRecord implements FfiConverter {
   /**
    * Shared instance; the converter holds no state.
    */
   @NonNull
   public static final FfiConverterToolCallRecord INSTANCE = new FfiConverterToolCallRecord(0);

   public FfiConverterToolCallRecord() {
   }

   @Override
   public ToolCallRecord lift(RustBuffer.ByValue value) {
      return (ToolCallRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ToolCallRecord)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ToolCallRecord)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // sizeOf is run for its null check on the value; its result is always 24, the same constant
      // returned here.
      this.sizeOf((ToolCallRecord)value);
      return 24L;
   }

   public long sizeOf(@NonNull ToolCallRecord value) {
      value.getClass();
      FfiConverterChatToolPhase.INSTANCE.sizeOf(value.phase);
      ChatToolTurnStateConverter.INSTANCE.sizeOf(value.turnState);
      // two 4-byte enums and two 8-byte longs
      return 24L;
   }

   @Override
   public ToolCallRecord liftFfi(Object rbuf) {
      return (ToolCallRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbuf);
   }

   @Override
   public ToolCallRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ToolCallRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ToolCallRecord liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ToolCallRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ToolCallRecord liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ToolCallRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ToolCallRecord value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull ToolCallRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ToolCallRecord read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Constructor arguments are evaluated left to right, so bytes are consumed as phase, first
      // long, second long, then turn state, the same order writeValue produces.
      return new ToolCallRecord(
         FfiConverterChatToolPhase.INSTANCE.read(buf),
         LongReader.read(ULongConverter.INSTANCE, buf),
         buf.getLong(),
         ChatToolTurnStateConverter.INSTANCE.read(buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ToolCallRecord)value);
   }

   public void writeValue(@NonNull ToolCallRecord value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterChatToolPhase.INSTANCE.write(value.phase, buf);
      // startedAt is written before finishedAt, so read receives startedAt's bytes as the second
      // constructor argument and finishedAt's as the third.
      long startedAt = value.startedAt;
      buf.putLong(startedAt);
      long finishedAt = value.finishedAt;
      buf.putLong(finishedAt);
      // The turn state comes after both longs, at byte offset 4 + 8 + 8 = 20 when the phase takes
      // four bytes.
      ChatToolTurnStateConverter.INSTANCE.write(value.turnState, buf);
   }

   public FfiConverterToolCallRecord(int i) {
   }
}

/*
 * Serializes TurnRequest records for the native boundary as a fixed sequence: two 64-bit longs,
 * the composer state, the composer turn state, two boolean bytes, the tool turn state and an
 * optional task status. writeValue and read walk the fields in this same order. computeSize gives
 * the byte count writeValue needs, so the buffer can be allocated first. Nested fields are
 * delegated to their own converters' INSTANCE objects, and all lift and lower entry points pass
 * through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.LongReader;
import android.annotation.NonNull;
import unnamed.TurnRequest;

public final class TurnRequestConverter implements FfiConverter {

   @NonNull
   public static final TurnRequestConverter INSTANCE = new TurnRequestConverter(0);

   public TurnRequestConverter() {
   }

   @Override
   public TurnRequest lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TurnRequest) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((TurnRequest) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((TurnRequest) value);
   }

   @Override
   public TurnRequest liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public TurnRequest liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Only the optional task status adds a variable amount. For example, if its converter reports 1
    * byte, the total is 31.
    */
   public long computeSize(@NonNull TurnRequest value) {
      ChatComposerStateConverter.INSTANCE.allocationSize(value.composerState);
      ChatComposerTurnStateConverter.INSTANCE.sizeOf(value.composerTurn);
      ChatToolTurnStateConverter.INSTANCE.sizeOf(value.toolState);
      // two longs, three enum tags and two booleans take a fixed 30 bytes
      return NullableChatTaskStatusConverter.INSTANCE.serializedSize(value.taskStatus) + 30L;
   }

   @NonNull
   public TurnRequest liftValue(@NonNull RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @NonNull
   public TurnRequest liftValueChecked(@NonNull RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull TurnRequest v) {
      return this.lowerToRustBuffer(v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAsBuffer(@NonNull TurnRequest v) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
   }

   @Override
   @NonNull
   public TurnRequest read(@NonNull ByteBuffer buf) {
      BooleanConverter booleans;
      // Java evaluates these arguments left to right, so each reader consumes buf in the order
      // writeValue produced it. The same BooleanConverter reads both flags, first the byte written
      // for isRetry and then the one for isFinal.
      return new TurnRequest(LongReader.read(ULongConverter.INSTANCE, buf), buf.getLong(), ChatComposerStateConverter.INSTANCE.read(buf), ChatComposerTurnStateConverter.INSTANCE.read(buf), FfiReadBoolean.read(booleans = BooleanConverter.INSTANCE, buf), BooleanReader.read(buf, booleans), ChatToolTurnStateConverter.INSTANCE.read(buf), NullableChatTaskStatusConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((TurnRequest) value);
   }

   public void writeValue(@NonNull TurnRequest value, @NonNull ByteBuffer buf) {
      buf.putLong(value.turnId);
      buf.putLong(value.createdAt);
      ChatComposerStateConverter.INSTANCE.writeState(value.composerState, buf);
      ChatComposerTurnStateConverter.INSTANCE.writeValue(value.composerTurn, buf);
      // Each boolean is one byte, 1 for true and 0 for false, which is what the two boolean reads
      // in read consume.
      buf.put((byte) (value.isRetry ? 1 : 0));
      buf.put((byte) (value.isFinal ? 1 : 0));
      ChatToolTurnStateConverter.INSTANCE.write(value.toolState, buf);
      // This is the last field written. Adding a field after it requires the same position in read
      // and its size in computeSize.
      NullableChatTaskStatusConverter.INSTANCE.writeValue(value.taskStatus, buf);
   }

   /**
    * Creates INSTANCE; the int argument is ignored.
    */
   public TurnRequestConverter(int marker) {
   }
}

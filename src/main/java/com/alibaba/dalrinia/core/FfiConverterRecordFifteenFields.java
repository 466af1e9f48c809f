/*
 * Encodes and decodes a ScheduledSessionHistoryState of fifteen fields: two longs, a source key, a
 * list of rows, a load state, four one-byte booleans, an optional unsigned long, two values
 * through OptionalNodeRecordConverter, a switch state, a title string and an optional task.
 * writeRecord and read walk the fields in one fixed order, and computeSize counts them in that
 * same order, so adding or moving a field means updating all three. The lift and lower entry
 * points delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.LongReader;
import android.annotation.NonNull;
import unnamed.ScheduledSessionHistoryState;

public final class FfiConverterRecordFifteenFields implements FfiConverter {
   @NonNull
   public static final FfiConverterRecordFifteenFields INSTANCE = new FfiConverterRecordFifteenFields(0);

   public FfiConverterRecordFifteenFields() {
   }

   @Override
   public ScheduledSessionHistoryState lift(RustBuffer.ByValue buf) {
      return (ScheduledSessionHistoryState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryState) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeRecord((ScheduledSessionHistoryState) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ScheduledSessionHistoryState) value);
   }

   @Override
   public ScheduledSessionHistoryState liftFfi(Object ffi) {
      return (ScheduledSessionHistoryState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
   }

   @Override
   public ScheduledSessionHistoryState liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (ScheduledSessionHistoryState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * Fixed-size pieces are added as literals next to the variable ones. Example: with the key at
    * 10 bytes, rows at 30, nextToken at 9, each node record at 1, switchState at 4, title at 12
    * and task at 1, the sum is 10+16+30+5+9+1+1+4+1+12+1+1+1 = 92.
    */
   public long computeSize(@NonNull ScheduledSessionHistoryState value) {
      // two u64 timestamps
      long size = FfiConverterTypeScheduledSessionHistorySource.INSTANCE.computeSize(value.key) + 16L;
      size = ScheduledSessionHistoryItemListConverter.INSTANCE.sizeOf(value.rows) + size;
      FfiConverterTypeScheduledSessionHistoryLoadState.INSTANCE.computeSize(value.loadState);
      // 4-byte load state plus the hasMore flag
      size = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.nextToken) + (size + 5L);
      // The one OptionalNodeRecordConverter instance sizes both loadError and taskFailure, and
      // each of them is preceded in the layout by a one-byte boolean, hence the extra 1 beside it.
      OptionalNodeRecordConverter nodes = OptionalNodeRecordConverter.INSTANCE;
      size = nodes.allocationSize(value.loadError) + (size + 1L);
      size = FfiConverterEnumVariants.INSTANCE.calculateSize(value.switchState) + size;
      size = StringConverter.INSTANCE.size(value.title) + (size + 1L);
      size = FfiConverterOptionalScheduledSessionTaskInfo.INSTANCE.computeSize(value.task) + size;
      return nodes.allocationSize(value.taskFailure) + (size + 1L);
   }

   @NonNull
   public ScheduledSessionHistoryState liftRecord(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ScheduledSessionHistoryState liftRecordAlt(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue toBuffer(@NonNull ScheduledSessionHistoryState value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecord(@NonNull ScheduledSessionHistoryState value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduledSessionHistoryState read(@NonNull ByteBuffer buf) {
      // The first long is read through ULongConverter's reader and the second directly with
      // getLong; computeSize counts 16 bytes for the pair, matching the two putLong calls that
      // open writeRecord.
      long startedAtMs = LongReader.readLong(ULongConverter.INSTANCE, buf);
      long updatedAtMs = buf.getLong();
      // Java evaluates constructor arguments left to right, so the nested reads consume the buffer
      // in exactly the order writeRecord writes the fields; the constructor's parameter order is
      // therefore also the wire order.
      return new ScheduledSessionHistoryState(startedAtMs, updatedAtMs,
            FfiConverterTypeScheduledSessionHistorySource.INSTANCE.read(buf),
            ScheduledSessionHistoryItemListConverter.INSTANCE.read(buf),
            FfiConverterTypeScheduledSessionHistoryLoadState.INSTANCE.read(buf),
            BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf),
            FfiConverterOptionalULong.INSTANCE.read(buf),
            BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf),
            OptionalNodeRecordConverter.INSTANCE.read(buf),
            FfiConverterEnumVariants.INSTANCE.read(buf),
            BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf),
            StringConverter.INSTANCE.read(buf),
            FfiConverterOptionalScheduledSessionTaskInfo.INSTANCE.read(buf),
            BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf),
            OptionalNodeRecordConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ScheduledSessionHistoryState) value);
   }

   /**
    * Booleans go out as a single byte, 1 for true and 0 for false, placed between the
    * variable-length fields; each put advances the buffer position, so a missing or extra byte
    * would shift everything after it.
    */
   public void writeRecord(@NonNull ScheduledSessionHistoryState value, @NonNull ByteBuffer buf) {
      buf.putLong(value.revision);
      buf.putLong(value.generation);
      FfiConverterTypeScheduledSessionHistorySource.INSTANCE.writeAction(value.key, buf);
      ScheduledSessionHistoryItemListConverter.INSTANCE.writeTo(value.rows, buf);
      FfiConverterTypeScheduledSessionHistoryLoadState.INSTANCE.writeValue(value.loadState, buf);
      buf.put((byte) (value.hasMore ? 1 : 0));
      FfiConverterOptionalULong.INSTANCE.writeValue(value.nextToken, buf);
      buf.put((byte) (value.loading ? 1 : 0));
      OptionalNodeRecordConverter nodes = OptionalNodeRecordConverter.INSTANCE;
      nodes.writeValue(value.loadError, buf);
      FfiConverterEnumVariants.INSTANCE.writeValue(value.switchState, buf);
      buf.put((byte) (value.exhausted ? 1 : 0));
      StringConverter.INSTANCE.write(value.title, buf);
      FfiConverterOptionalScheduledSessionTaskInfo.INSTANCE.writeNullable(value.task, buf);
      buf.put((byte) (value.stale ? 1 : 0));
      nodes.writeValue(value.taskFailure, buf);
   }

   public FfiConverterRecordFifteenFields(int unused) {
   }
}

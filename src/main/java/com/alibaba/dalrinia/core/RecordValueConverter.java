/*
 * Serializes ConversationDirectorySyncState field by field. The order is the hasContent flag as
 * one byte, the content source, two 8-byte generation counters, the save state, then the local and
 * save failures through the optional failure converter. size, read and write visit the fields in
 * that same order. read relies on Java evaluating constructor arguments left to right to take them
 * from the buffer in that order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ConversationDirectorySyncState;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class RecordValueConverter implements FfiConverter {
  @NonNull
  public static final RecordValueConverter INSTANCE = new RecordValueConverter(0);

  public RecordValueConverter() {}

  @Override
  public Object liftValue(RustBuffer.ByValue rustBuffer) {
    return (ConversationDirectorySyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectorySyncState) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((ConversationDirectorySyncState) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return size((ConversationDirectorySyncState) value);
  }

  @Override
  public ConversationDirectorySyncState lift(Object value) {
    return (ConversationDirectorySyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ConversationDirectorySyncState liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
    return (ConversationDirectorySyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  /**
   * Only the two optional failures vary in size and are added to the fixed 25; for example, if
   * each optional failure measures 1 byte, the total is 25 + 1 + 1 = 27.
   */
  public long size(@NonNull ConversationDirectorySyncState value) {
    FfiConverterTypeConversationDirectoryContentSource.INSTANCE.size(value.source);
    FfiConverterTypeConversationDirectorySaveState.INSTANCE.size(value.save);
    OptionalConversationDirectoryFailureConverter2 failures = OptionalConversationDirectoryFailureConverter2.INSTANCE;
    // 25 = boolean (1) + source (4) + two u64 (8 each) + save state (4)
    long total = failures.size(value.localFailure) + 25L;
    return failures.size(value.saveFailure) + total;
  }

  @NonNull
  public ConversationDirectorySyncState liftDirect(@NonNull RustBuffer.ByValue rustBuffer) {
    return (ConversationDirectorySyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public ConversationDirectorySyncState liftChecked(@NonNull RustBuffer.ByValue rustBuffer) {
    return (ConversationDirectorySyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerDirect(@NonNull ConversationDirectorySyncState value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerFromRuntime(@NonNull ConversationDirectorySyncState value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ConversationDirectorySyncState read(@NonNull ByteBuffer buf) {
    // The same optional converter instance is captured once and used for both failures.
    OptionalConversationDirectoryFailureConverter2 failures;
    // queryGeneration is read through LongReader with ULongConverter and scopeGeneration with
    // getLong directly, in the same order as the two putLong calls in write.
    return new ConversationDirectorySyncState(
      BooleanReader.read(BooleanConverter.INSTANCE, buf),
      FfiConverterTypeConversationDirectoryContentSource.INSTANCE.read(buf),
      LongReader.read(ULongConverter.INSTANCE, buf),
      buf.getLong(),
      FfiConverterTypeConversationDirectorySaveState.INSTANCE.read(buf),
      (failures = OptionalConversationDirectoryFailureConverter2.INSTANCE).read(buf),
      failures.read(buf)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ConversationDirectorySyncState) value);
  }

  public void write(@NonNull ConversationDirectorySyncState value, @NonNull ByteBuffer buf) {
    // One byte for the flag; this is the 1 in the fixed 25-byte count.
    buf.put((byte) (value.hasContent ? 1 : 0));
    FfiConverterTypeConversationDirectoryContentSource.INSTANCE.write(value.source, buf);
    // Both generations are written as raw 8-byte longs, in the order read takes them.
    buf.putLong(value.queryGeneration);
    buf.putLong(value.scopeGeneration);
    FfiConverterTypeConversationDirectorySaveState.INSTANCE.write(value.save, buf);
    OptionalConversationDirectoryFailureConverter2 failures = OptionalConversationDirectoryFailureConverter2.INSTANCE;
    // Local failure before save failure; read passes them to the constructor in this order.
    failures.write(value.localFailure, buf);
    failures.write(value.saveFailure, buf);
  }

  public RecordValueConverter(int i) {}
}

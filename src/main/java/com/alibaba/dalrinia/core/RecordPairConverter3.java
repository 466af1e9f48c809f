/*
 * Serializes DesktopRemoteHistoryReadOnlyRow as its task record followed by its read-only reason.
 * FfiConverterTypeTaskRecord handles the record and DesktopRemoteHistoryReadOnlyReasonConverter
 * handles the reason. read and write use the same two-field order, and the generic FfiConverter
 * methods only cast and delegate.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHistoryReadOnlyRow;
import android.annotation.NonNull;

public final class RecordPairConverter3 implements FfiConverter {
  @NonNull
  public static final RecordPairConverter3 INSTANCE = new RecordPairConverter3(0);

  public RecordPairConverter3() {}

  /**
   * The lift variants delegate to FfiConverter.DefaultImpls.liftFromRustBuffer with this
   * converter.
   */
  @Override
  public Object liftValue(RustBuffer.ByValue rustBuffer) {
    return (DesktopRemoteHistoryReadOnlyRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHistoryReadOnlyRow) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((DesktopRemoteHistoryReadOnlyRow) value, buf);
  }

  /**
   * Delegates to size, so the reserved space grows with the record.
   */
  @Override
  public long allocationSize(Object value) {
    return size((DesktopRemoteHistoryReadOnlyRow) value);
  }

  /**
   * Expects a RustBuffer.ByValue; the cast fails for any other type.
   */
  @Override
  public DesktopRemoteHistoryReadOnlyRow lift(Object value) {
    return (DesktopRemoteHistoryReadOnlyRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public DesktopRemoteHistoryReadOnlyRow liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
    return (DesktopRemoteHistoryReadOnlyRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  /**
   * The total is the record's own size plus 4 for the reason; for example, a record measuring 30
   * bytes gives 34.
   */
  public long size(@NonNull DesktopRemoteHistoryReadOnlyRow value) {
    long referenceSize = FfiConverterTypeTaskRecord.INSTANCE.size(value.reference);
    DesktopRemoteHistoryReadOnlyReasonConverter.INSTANCE.size(value.reason);
    // The reason is an enum, always 4 bytes.
    return referenceSize + 4L;
  }

  @NonNull
  public DesktopRemoteHistoryReadOnlyRow liftDirect(@NonNull RustBuffer.ByValue rustBuffer) {
    return (DesktopRemoteHistoryReadOnlyRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public DesktopRemoteHistoryReadOnlyRow liftChecked(@NonNull RustBuffer.ByValue rustBuffer) {
    return (DesktopRemoteHistoryReadOnlyRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerDirect(@NonNull DesktopRemoteHistoryReadOnlyRow value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerFromRuntime(@NonNull DesktopRemoteHistoryReadOnlyRow value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteHistoryReadOnlyRow read(@NonNull ByteBuffer buf) {
    // Arguments are evaluated left to right, so the record is read before the reason, which is the
    // order write uses.
    return new DesktopRemoteHistoryReadOnlyRow(FfiConverterTypeTaskRecord.INSTANCE.read(buf), DesktopRemoteHistoryReadOnlyReasonConverter.INSTANCE.read(buf));
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DesktopRemoteHistoryReadOnlyRow) value);
  }

  /**
   * Record first, then reason; changing this order would put read out of step with the bytes.
   */
  public void write(@NonNull DesktopRemoteHistoryReadOnlyRow value, @NonNull ByteBuffer buf) {
    FfiConverterTypeTaskRecord.INSTANCE.write(value.reference, buf);
    DesktopRemoteHistoryReadOnlyReasonConverter.INSTANCE.write(value.reason, buf);
  }

  public RecordPairConverter3(int i) {}
}

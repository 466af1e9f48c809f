package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.SelectionRecord;

/**
 * Serialises SelectionRecord to and from a RustBuffer. read() and write() must use the same field
 * order.
 */
public final class SelectionRecordConverter implements FfiConverter {
  @NonNull3
  public static final SelectionRecordConverter INSTANCE = new SelectionRecordConverter(0);

  public SelectionRecordConverter() {
  }

  @Override
  public SelectionRecord lift(RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SelectionRecord) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((SelectionRecord) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((SelectionRecord) value);
  }

  @Override
  public Object liftValue(Object value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public SelectionRecord liftFromRustBuffer(RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  public long allocationSize(@NonNull3 SelectionRecord value) {
    long size = StringConverter.INSTANCE.allocationSize(value.label);
    FfiConverterTypeDesktopRemoteArchiveFilter.INSTANCE.allocationSize(value.filter);
    // plus the fixed-size fields
    return size + 16L;
  }

  @NonNull3
  public SelectionRecord liftRecord(@NonNull3 RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull3
  public SelectionRecord liftRecordFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull3
  public RustBuffer.ByValue lowerRecord(@NonNull3 SelectionRecord value) {
    return this.lowerToRustBuffer(value);
  }

  @NonNull3
  public RustBuffer.ByValue lowerRecordToBuffer(@NonNull3 SelectionRecord value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull3
  public SelectionRecord read(@NonNull3 ByteBuffer buf) {
    // Field order: 8-byte id, 4-byte index, then label and filter in their own encodings. This
    // mirrors write().
    long id = buf.getLong();
    int index = buf.getInt();
    String label = StringConverter.INSTANCE.read(buf);
    DesktopRemoteArchiveFilter filter = FfiConverterTypeDesktopRemoteArchiveFilter.INSTANCE.read(buf);
    return new SelectionRecord(id, index, label, filter);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((SelectionRecord) value);
  }

  /**
   * Must stay in step with read(). Reordering fields here without changing read() shifts every
   * later field.
   */
  public void write(@NonNull3 SelectionRecord value, @NonNull3 ByteBuffer buf) {
    buf.putLong(value.id);
    buf.putInt(value.index);
    StringConverter.INSTANCE.write(value.label, buf);
    FfiConverterTypeDesktopRemoteArchiveFilter.INSTANCE.write(value.filter, buf);
  }

  public SelectionRecordConverter(int i) {
  }
}

/*
 * Serializes SelectionRecord values to and from the byte layout used across the native boundary:
 * an 8-byte id, a 4-byte index, then the label and the filter, each written by its own converter.
 * The untyped FfiConverter overrides cast their argument and forward to the typed read, write and
 * allocationSize. The lift and lower helpers pass whole buffers to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SelectionRecord;

public final class SelectionRecordConverter implements FfiConverter {
  @NonNull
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

  public long allocationSize(@NonNull SelectionRecord value) {
    long size = StringConverter.INSTANCE.allocationSize(value.label);
    FfiConverterTypeDesktopRemoteArchiveFilter.INSTANCE.allocationSize(value.filter);
    // plus the fixed-size fields
    return size + 16L;
  }

  @NonNull
  public SelectionRecord liftRecord(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public SelectionRecord liftRecordFromBuffer(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerRecord(@NonNull SelectionRecord value) {
    return this.lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerRecordToBuffer(@NonNull SelectionRecord value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public SelectionRecord read(@NonNull ByteBuffer buf) {
    // Fields are read in the same order that write puts them, so changing either side alone
    // misreads every field that follows.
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

  public void write(@NonNull SelectionRecord value, @NonNull ByteBuffer buf) {
    // Each put advances the buffer position, so every field lands directly after the previous one,
    // matching the order read expects.
    buf.putLong(value.id);
    buf.putInt(value.index);
    StringConverter.INSTANCE.write(value.label, buf);
    FfiConverterTypeDesktopRemoteArchiveFilter.INSTANCE.write(value.filter, buf);
  }

  public SelectionRecordConverter(int i) {
  }
}

/*
 * Converts a DesktopRemoteHistoryGroup record to and from a RustBuffer byte layout with four
 * fields in order: the device state, one expanded byte, the optional catalog, then the read-only
 * row list. allocationSize, write and read each walk these fields in that order and delegate each
 * one to its field converter, so the three methods must change together. The Object-typed
 * FfiConverter overrides cast their argument, then forward to the typed methods or to the
 * FfiConverter.DefaultImpls lift and lower helpers with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.DesktopRemoteHistoryGroup;
import android.annotation.NonNull;

public final class DesktopRemoteHistoryGroupConverter implements FfiConverter {
  /**
   * The converter holds no fields, so this one shared instance can serve every caller.
   */
  @NonNull
  public static final DesktopRemoteHistoryGroupConverter INSTANCE = new DesktopRemoteHistoryGroupConverter(0);

  public DesktopRemoteHistoryGroupConverter() {
  }

  public DesktopRemoteHistoryGroupConverter(int i) {
  }

  /**
   * Sums the device size, the fixed expanded byte, and the catalog and row sizes; for example a
   * 10-byte device, a 5-byte catalog and a 20-byte row list give 10 + 1 + 5 + 20 = 36 bytes.
   */
  public long allocationSize(@NonNull final DesktopRemoteHistoryGroup value) {
    // one byte for the expanded flag
    long sizeForDevice = FfiConverterTypeDesktopRemoteTaskState.INSTANCE.allocationSize(value.device) + 1L;
    return sizeForDevice + OptionalTypeConverter.INSTANCE.allocationSize(value.catalog) + RowListConverter.INSTANCE.allocationSize(value.readOnlyRows);
  }

  /**
   * Writes the fields in exactly the order read consumes them; the buffer needs
   * allocationSize(value) bytes remaining, or ByteBuffer throws BufferOverflowException.
   */
  public void write(@NonNull final DesktopRemoteHistoryGroup value, @NonNull final ByteBuffer buffer) {
    FfiConverterTypeDesktopRemoteTaskState.INSTANCE.write(value.device, buffer);
    // booleans are encoded as a single byte, 1 for true
    buffer.put((byte) (value.expanded ? 1 : 0));
    OptionalTypeConverter.INSTANCE.write(value.catalog, buffer);
    RowListConverter.INSTANCE.write(value.readOnlyRows, buffer);
  }

  @Override
  @NonNull
  public DesktopRemoteHistoryGroup read(@NonNull final ByteBuffer buffer) {
    // Java evaluates constructor arguments left to right, so the four reads consume the buffer in
    // the same order write produced them.
    return new DesktopRemoteHistoryGroup(
      FfiConverterTypeDesktopRemoteTaskState.INSTANCE.read(buffer),
      BooleanReader.read(BooleanConverter.INSTANCE, buffer),
      OptionalTypeConverter.INSTANCE.read(buffer),
      RowListConverter.INSTANCE.read(buffer));
  }

  @NonNull
  public DesktopRemoteHistoryGroup liftValue(@NonNull final RustBuffer.ByValue buffer) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public DesktopRemoteHistoryGroup liftBuffer(@NonNull final RustBuffer.ByValue buffer) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull final DesktopRemoteHistoryGroup value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull final DesktopRemoteHistoryGroup value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  /**
   * The Object overloads cast to DesktopRemoteHistoryGroup, so an argument of any other type fails
   * with ClassCastException.
   */
  @Override
  public RustBuffer.ByValue lowerToRustBuffer(final Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHistoryGroup) value);
  }

  @Override
  public Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
    return (DesktopRemoteHistoryGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public Object liftFfi(final Object value) {
    return (DesktopRemoteHistoryGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public Object lift(final RustBuffer.ByValue rbuf) {
    return (DesktopRemoteHistoryGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public void write(final Object value, final ByteBuffer buf) {
    write((DesktopRemoteHistoryGroup) value, buf);
  }

  @Override
  public long allocationSize(final Object value) {
    return allocationSize((DesktopRemoteHistoryGroup) value);
  }

  @Override
  public RustBuffer.ByValue lower(final Object value) {
    return lowerToRustBuffer((DesktopRemoteHistoryGroup) value);
  }
}

/*
 * Converts ScheduleSessionGroup records to and from a flat byte layout with no field tags. The
 * fields go in this order: group id, name, two flag bytes, an 8-byte sort order, parent id, then
 * status. read, write and allocationSize walk the fields in that same sequence, handing strings to
 * FfiConverterString and the status to ScheduleExecutionStatusConverter. The lift and lower entry
 * points pass this converter to FfiConverter.DefaultImpls rather than touching buffers themselves.
 * Moving, adding or resizing a field means changing read, write and allocationSize together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BufferBooleanReader;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.ScheduleSessionGroup;

/** UniFFI helper for [ScheduleSessionGroup]. */
public final class LoginRequestConverter implements FfiConverter {
  /**
   * Shared instance; the int constructor ignores its argument, so this is the same as a
   * no-argument construction.
   */
  public static final @NonNull LoginRequestConverter INSTANCE = new LoginRequestConverter(0);

  public LoginRequestConverter() {}

  public LoginRequestConverter(int i) {}

  @Override
  public ScheduleSessionGroup lift(RustBuffer.ByValue value) {
    return (ScheduleSessionGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleSessionGroup) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((ScheduleSessionGroup) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSize((ScheduleSessionGroup) o);
  }

  @Override
  public ScheduleSessionGroup lift(Object o) {
    // The argument is cast to RustBuffer.ByValue, so passing any other object type throws
    // ClassCastException here.
    return (ScheduleSessionGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public ScheduleSessionGroup liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ScheduleSessionGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((ScheduleSessionGroup) o);
  }

  @NonNull
  public ScheduleSessionGroup liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public ScheduleSessionGroup liftValueChecked(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull ScheduleSessionGroup value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ScheduleSessionGroup value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ScheduleSessionGroup read(@NonNull ByteBuffer buf) {
    // These reads must mirror the order in write exactly, because nothing in the buffer marks
    // where a field starts; swapping two reads would shift and misread every later field.
    final String groupId = FfiConverterString.INSTANCE.read(buf);
    final String name = FfiConverterString.INSTANCE.read(buf);
    final boolean collapsed = FfiReadBoolean.read(BooleanConverter.INSTANCE, buf);
    final boolean hidden = BufferBooleanReader.read(buf, BooleanConverter.INSTANCE);
    // getLong takes 8 bytes in the buffer's current byte order, the same order putLong uses in
    // write.
    final long sortOrder = buf.getLong();
    final String parentId = FfiConverterString.INSTANCE.read(buf);
    final ScheduleExecutionStatus status = ScheduleExecutionStatusConverter.INSTANCE.read(buf);
    return new ScheduleSessionGroup(groupId, name, collapsed, hidden, sortOrder, parentId, status);
  }

  public long allocationSize(@NonNull ScheduleSessionGroup value) {
    long sizeTotal = 0L;
    sizeTotal += FfiConverterString.INSTANCE.allocationSize(value.groupId);
    sizeTotal += FfiConverterString.INSTANCE.allocationSize(value.name);
    // Worked: one byte for collapsed, one for hidden and eight for the long sortOrder give 1 + 1 +
    // 8 = 10.
    sizeTotal += 10L; // collapsed, hidden and sortOrder
    sizeTotal += FfiConverterString.INSTANCE.allocationSize(value.parentId);
    sizeTotal += ScheduleExecutionStatusConverter.INSTANCE.allocationSize(value.status);
    return sizeTotal;
  }

  public void write(@NonNull ScheduleSessionGroup value, @NonNull ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.groupId, buf);
    FfiConverterString.INSTANCE.write(value.name, buf);
    // Each flag becomes a single byte, 1 for true and 0 for false.
    buf.put((byte) (value.collapsed ? 1 : 0));
    buf.put((byte) (value.hidden ? 1 : 0));
    buf.putLong(value.sortOrder);
    FfiConverterString.INSTANCE.write(value.parentId, buf);
    ScheduleExecutionStatusConverter.INSTANCE.write(value.status, buf);
  }
}

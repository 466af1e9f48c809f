/*
 * Converts a StartupRecoveryRecord to and from a fixed layout: an 8-byte id written with putLong,
 * then the action encoded by StartupRecoveryActionConverter. read rebuilds the record by taking
 * the id before the action, matching write. Both allocationSize overloads report a fixed 12 bytes.
 * The Object-typed overrides cast and forward, and the lift and lower routes pass this converter
 * to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.StartupRecoveryRecord;

public final class StartupRecoveryRecordConverter implements FfiConverterRustBuffer {
  @NonNull
  public static final StartupRecoveryRecordConverter INSTANCE = new StartupRecoveryRecordConverter(0);
  
  public StartupRecoveryRecordConverter() {
  }
  
  @Override
  public StartupRecoveryRecord lift(RustBuffer.ByValue iffaceBuf) {
    return (StartupRecoveryRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StartupRecoveryRecord) value);
  }
  
  @Override
  public void write(Object value, ByteBuffer buf) {
    write((StartupRecoveryRecord) value, buf);
  }
  
  @Override
  public long allocationSize(Object value) {
    allocationSize((StartupRecoveryRecord) value);
    // The reported size never depends on the record's contents, so the typed overload's result is
    // not needed here.
    return 12L;
  }
  
  @Override
  public Object liftObject(Object value) {
    return (StartupRecoveryRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }
  
  @Override
  public StartupRecoveryRecord liftFromRustBuffer(RustBuffer.ByValue iffaceBuf) {
    return (StartupRecoveryRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  public long allocationSize(@NonNull StartupRecoveryRecord valueHolder) {
    StartupRecoveryRecord value = valueHolder;
    // The action's size is taken as the 4 bytes inside the constant below, not from the value this
    // call returns.
    StartupRecoveryActionConverter.INSTANCE.allocationSize(value.action);
    // id (8 bytes) and action (4 bytes)
    return 12L;
  }
  
  @NonNull
  public StartupRecoveryRecord liftValue(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (StartupRecoveryRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public StartupRecoveryRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (StartupRecoveryRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull StartupRecoveryRecord value) {
    return lowerIntoRustBuffer(value);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull StartupRecoveryRecord value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
  
  @Override
  @NonNull
  public StartupRecoveryRecord read(@NonNull ByteBuffer buf) {
    // Arguments are evaluated left to right, so the id's 8 bytes are consumed before the action is
    // read. Swapping them would shift both fields.
    return new StartupRecoveryRecord(
      buf.getLong(),
      StartupRecoveryActionConverter.INSTANCE.read(buf)
      );
  }
  
  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((StartupRecoveryRecord) value);
  }
  
  public void write(@NonNull StartupRecoveryRecord value, @NonNull ByteBuffer buf) {
    // Example: id 7 is written as 8 bytes, and the action follows immediately after. read expects
    // exactly this order.
    buf.putLong(value.id);
    StartupRecoveryActionConverter.INSTANCE.write(value.action, buf);
  }
  
  public StartupRecoveryRecordConverter(int i) {
  }
}

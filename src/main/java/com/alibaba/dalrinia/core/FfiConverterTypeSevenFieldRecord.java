/*
 * Encodes a ScheduleTaskCreate as seven fields written back to back: name, description, trigger,
 * target, scheduleBy, status and deleteAfterRun. Each field has its own converter. name uses
 * FfiConverterString, while description, scheduleBy and status use StringConverter. The three
 * methods must therefore keep the same converter per field as well as the same order. The
 * Object-typed interface methods cast and forward, and lifting and lowering pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTaskCreate;

public final class FfiConverterTypeSevenFieldRecord implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeSevenFieldRecord INSTANCE = new FfiConverterTypeSevenFieldRecord(0);

  public FfiConverterTypeSevenFieldRecord() {}

  @Override
  public ScheduleTaskCreate liftFfi(RustBuffer.ByValue rbuf) {
    return (ScheduleTaskCreate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTaskCreate) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeTo((ScheduleTaskCreate) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((ScheduleTaskCreate) value);
  }

  @Override
  public ScheduleTaskCreate lift(Object value) {
    return (ScheduleTaskCreate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ScheduleTaskCreate liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (ScheduleTaskCreate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * No fixed overhead is added. The size is only the sum of the seven field sizes, each taken from
   * the converter that writes that field.
   */
  public long computeSize(@NonNull ScheduleTaskCreate value) {
    return FfiConverterString.INSTANCE.computeSize(value.name) +
        StringConverter.INSTANCE.computeSize(value.description) +
        FfiConverterTypeScheduleTimeTrigger.INSTANCE.computeSize(value.trigger) +
        ScheduleTargetInputConverter.INSTANCE.computeSize(value.target) +
        StringConverter.INSTANCE.computeSize(value.scheduleBy) +
        StringConverter.INSTANCE.computeSize(value.status) +
        NullableBooleanConverter.INSTANCE.computeSize(value.deleteAfterRun);
  }

  @NonNull
  public ScheduleTaskCreate liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (ScheduleTaskCreate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public ScheduleTaskCreate liftBufferFallback(@NonNull RustBuffer.ByValue rbuf) {
    return (ScheduleTaskCreate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ScheduleTaskCreate value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueFallback(@NonNull ScheduleTaskCreate value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ScheduleTaskCreate read(@NonNull ByteBuffer buf) {
    // Arguments are evaluated left to right, so the buffer is consumed in field order. The three
    // StringConverter reads map to description, scheduleBy and status by position alone, so
    // swapping two of them would still compile but mix up the values.
    return new ScheduleTaskCreate(
        FfiConverterString.INSTANCE.read(buf),
        StringConverter.INSTANCE.read(buf),
        FfiConverterTypeScheduleTimeTrigger.INSTANCE.read(buf),
        ScheduleTargetInputConverter.INSTANCE.read(buf),
        StringConverter.INSTANCE.read(buf),
        StringConverter.INSTANCE.read(buf),
        NullableBooleanConverter.INSTANCE.read(buf)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ScheduleTaskCreate) value);
  }

  /**
   * This write order is the byte layout read depends on. A new field has to be inserted at the
   * same position in read and in computeSize.
   */
  public void writeTo(@NonNull ScheduleTaskCreate value, @NonNull ByteBuffer buf) {
    FfiConverterString.INSTANCE.writeTo(value.name, buf);
    StringConverter.INSTANCE.writeTo(value.description, buf);
    FfiConverterTypeScheduleTimeTrigger.INSTANCE.writeTo(value.trigger, buf);
    ScheduleTargetInputConverter.INSTANCE.writeTo(value.target, buf);
    StringConverter.INSTANCE.writeTo(value.scheduleBy, buf);
    StringConverter.INSTANCE.writeTo(value.status, buf);
    NullableBooleanConverter.INSTANCE.writeTo(value.deleteAfterRun, buf);
  }

  public FfiConverterTypeSevenFieldRecord(int marker) {}
}

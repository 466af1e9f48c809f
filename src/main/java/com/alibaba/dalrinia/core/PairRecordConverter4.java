/*
 * Serializes a FeedbackThermalField as two consecutive parts: thermalState via
 * OptionalFeedbackThermalStateConverter, then failure via FeedbackFieldFailureConverter2. This
 * class adds no bytes of its own, so its size is just the sum of the two parts. Both converters
 * advance a shared buffer position, so write and read must keep thermalState first. Object-typed
 * overrides cast and forward to the typed methods, and lift and lower go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackThermalField;
import android.annotation.NonNull;

public final class PairRecordConverter4 implements FfiConverter {
  @NonNull
  public final static PairRecordConverter4 INSTANCE = new PairRecordConverter4(0);

  public PairRecordConverter4() {
  }

  @Override
  public FeedbackThermalField lift(RustBuffer.ByValue byValue) {
    return (FeedbackThermalField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackThermalField) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    write((FeedbackThermalField) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((FeedbackThermalField) value);
  }

  @Override
  public Object liftValue(Object value) {
    return (FeedbackThermalField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public FeedbackThermalField liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (FeedbackThermalField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSize(@NonNull FeedbackThermalField value) {
    // getClass() raises a NullPointerException for a null field before either part is sized.
    value.getClass();

    long sum = OptionalFeedbackThermalStateConverter.INSTANCE.allocationSize(value.thermalState);

    // No fixed overhead is added: if thermalState sizes at 5 and failure at 9, the total is 14.
    return FeedbackFieldFailureConverter2.INSTANCE.allocationSize(value.failure) + sum;
  }

  @NonNull
  public FeedbackThermalField liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public FeedbackThermalField liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull FeedbackThermalField value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@NonNull FeedbackThermalField value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public FeedbackThermalField read(@NonNull ByteBuffer byteBuffer) {
    byteBuffer.getClass();

    // Java evaluates constructor arguments left to right, so thermalState is decoded before
    // failure, matching the order write uses.
    return new FeedbackThermalField(
        OptionalFeedbackThermalStateConverter.INSTANCE.read(byteBuffer),
        FeedbackFieldFailureConverter2.INSTANCE.read(byteBuffer));
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((FeedbackThermalField) value);
  }

  public void write(@NonNull FeedbackThermalField value, @NonNull ByteBuffer byteBuffer) {
    value.getClass();
    byteBuffer.getClass();

    // Swapping these two writes without changing read would make each converter parse the other's
    // bytes.
    OptionalFeedbackThermalStateConverter.INSTANCE.write(value.thermalState, byteBuffer);
    FeedbackFieldFailureConverter2.INSTANCE.write(value.failure, byteBuffer);
  }

  public PairRecordConverter4(int i) {
  }
}

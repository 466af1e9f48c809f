/*
 * Maps AnalyticsSdkCallResult constants to and from a single 4-byte int. write stores the ordinal
 * plus one, and read subtracts one and indexes values(), so both sides must share the same
 * constant order. The lift and lower entry points pass this converter to the
 * FfiConverter.DefaultImpls helpers. The Object-typed overrides cast their argument and forward to
 * the typed overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class AnalyticsSdkCallResultConverter implements FfiConverterRustBuffer {
  @NonNull
  public static final AnalyticsSdkCallResultConverter INSTANCE = new AnalyticsSdkCallResultConverter(0);
  
  public AnalyticsSdkCallResultConverter() {
  }
  
  @Override
  public AnalyticsSdkCallResult lift(RustBuffer.ByValue iffaceBuf) {
    return (AnalyticsSdkCallResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AnalyticsSdkCallResult) value);
  }
  
  @Override
  public void write(Object value, ByteBuffer buf) {
    write((AnalyticsSdkCallResult) value, buf);
  }
  
  @Override
  public long allocationSize(Object value) {
    // The typed result is discarded; both return the same fixed 4 bytes.
    allocationSize((AnalyticsSdkCallResult) value);
    return 4L;
  }
  
  @Override
  public Object liftObject(Object value) {
    return (AnalyticsSdkCallResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }
  
  @Override
  public AnalyticsSdkCallResult liftFromRustBuffer(RustBuffer.ByValue iffaceBuf) {
    return (AnalyticsSdkCallResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  public long allocationSize(@NonNull AnalyticsSdkCallResult analyticsSdkCallResult) {
    return 4L;
  }
  
  @NonNull
  public AnalyticsSdkCallResult liftValue(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (AnalyticsSdkCallResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public AnalyticsSdkCallResult liftValueFromRustBuffer(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (AnalyticsSdkCallResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull AnalyticsSdkCallResult value) {
    // Resolves to the Object overload, which casts back and reaches the same helper as
    // lowerValueIntoRustBuffer.
    return lowerIntoRustBuffer(value);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull AnalyticsSdkCallResult value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
  
  @Override
  @NonNull
  public AnalyticsSdkCallResult read(@NonNull ByteBuffer buf) {
    // ordinals are sent 1-based
    try {
      // Example: a wire value of 1 gives values()[0]. A value of 0, or one past the constant
      // count, indexes out of range and lands in the catch. A buffer with fewer than 4 bytes left
      // throws BufferUnderflowException, which this catch does not handle.
      return AnalyticsSdkCallResult.values()[buf.getInt()  - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      // Java requires a return here, since the compiler does not treat the call above as ending
      // the path.
      return null;
    }
  }
  
  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((AnalyticsSdkCallResult) value);
  }
  
  public void write(@NonNull AnalyticsSdkCallResult value, @NonNull ByteBuffer buf) {
    buf.putInt(value.ordinal() + 1);
  }
  
  public AnalyticsSdkCallResultConverter(int i) {
  }
}

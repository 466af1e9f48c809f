/*
 * Encodes a PhoneVerificationInput as its phone number followed directly by its verification code,
 * with no tag or length of its own. FfiConverterPhoneNumber and FfiConverterString do the
 * field-level work in read, computeSize and writeValue. All three must keep the phone-then-code
 * order. The untyped FfiConverter methods cast their Object argument and forward to these or to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.PhoneVerificationInput;

public final class RecordPairConverter implements FfiConverter {
  /**
   * Shared instance; the int passed to the constructor is not used.
   */
  @NonNull public static final RecordPairConverter INSTANCE = new RecordPairConverter(0);

  public RecordPairConverter() {
  }

  @NonNull
  @Override
  public PhoneVerificationInput read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // Java evaluates constructor arguments left to right, so the phone is read before the code.
    // writeValue writes them in that same order.
    return new PhoneVerificationInput(
      FfiConverterPhoneNumber.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf)
    );
  }

  public long computeSize(@NonNull PhoneVerificationInput value) {
    value.getClass();
    // The total is just the two field sizes added together, since no separator or header is
    // written.
    return FfiConverterPhoneNumber.INSTANCE.computeSize(value.phone) + FfiConverterString.INSTANCE.computeSize(value.verificationCode);
  }

  public void writeValue(@NonNull PhoneVerificationInput value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    // Swapping these two writes would make read take the code's bytes as a phone number.
    FfiConverterPhoneNumber.INSTANCE.writeValue(value.phone, buf);
    FfiConverterString.INSTANCE.writeValue(value.verificationCode, buf);
  }

  @Override
  public PhoneVerificationInput lift(RustBuffer.ByValue value) {
    return (PhoneVerificationInput) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PhoneVerificationInput) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((PhoneVerificationInput) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((PhoneVerificationInput) value);
  }

  @Override
  public PhoneVerificationInput liftFfi(Object value) {
    return (PhoneVerificationInput) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public PhoneVerificationInput liftFromRustBuffer(RustBuffer.ByValue value) {
    return (PhoneVerificationInput) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public PhoneVerificationInput liftTyped(@NonNull RustBuffer.ByValue value) {
    // Never returns null; both fields are always present in the encoding.
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public PhoneVerificationInput liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerTyped(@NonNull PhoneVerificationInput value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull PhoneVerificationInput value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((PhoneVerificationInput) value);
  }

  public RecordPairConverter(int i) {
  }
}

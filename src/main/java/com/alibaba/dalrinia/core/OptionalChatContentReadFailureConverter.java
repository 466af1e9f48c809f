/*
 * Encodes a nullable ChatContentReadFailure as a one-byte presence flag, 0 for null and 1 for
 * present, followed by the value written by FfiConverterTypeChatContentReadFailure when it is
 * present. read checks the flag before touching any further bytes, so a null value costs 1 byte
 * and a present one 5. The lift and lower methods move whole values through
 * FfiConverter.DefaultImpls, with this converter handling the buffer contents.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalChatContentReadFailureConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final OptionalChatContentReadFailureConverter INSTANCE = new OptionalChatContentReadFailureConverter(0);

  public OptionalChatContentReadFailureConverter() {
  }

  public OptionalChatContentReadFailureConverter(int i) {
  }

  @Override
  @Nullable
  public ChatContentReadFailure read(@NonNull ByteBuffer buf) {
    // Any nonzero flag byte counts as present, not only 1.
    boolean isNull = buf.get() == 0;
    return isNull ? null : FfiConverterTypeChatContentReadFailure.INSTANCE.read(buf);
  }

  public void write(@Nullable ChatContentReadFailure value, @NonNull ByteBuffer buf) {
    if (value == null) {
      // write only ever emits 0 or 1 as the flag.
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      FfiConverterTypeChatContentReadFailure.INSTANCE.write(value, buf);
    }
  }

  public long allocationSize(@Nullable ChatContentReadFailure value) {
    long sizeForBool = 1;
    // Example: null needs just the 1-byte flag, so the size is 1.
    if (value == null) {
      return sizeForBool;
    }

    // The inner size is not used; the fixed total below stands in for flag plus value.
    FfiConverterTypeChatContentReadFailure.INSTANCE.allocationSize(value);
    // 1-byte presence flag plus the 4-byte enum index
    return 5L;
  }

  @Override
  public ChatContentReadFailure lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public ChatContentReadFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentReadFailure) value);
  }

  @Override
  public long allocationSize(Object value) {
    // Routes the untyped call to the typed overload, so a null argument correctly sizes to 1.
    return this.allocationSize((ChatContentReadFailure) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ChatContentReadFailure) value);
  }

  @Override
  public ChatContentReadFailure liftFfi(Object obj) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer byteBuffer) {
    write((ChatContentReadFailure) obj, byteBuffer);
  }

  @Nullable
  public ChatContentReadFailure liftBuffer(@NonNull RustBuffer.ByValue buffer) {
    // Returns null when the flag byte in the buffer is 0.
    return (ChatContentReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @Nullable
  public ChatContentReadFailure liftRawBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (ChatContentReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@Nullable ChatContentReadFailure value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRawBuffer(@Nullable ChatContentReadFailure value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
}

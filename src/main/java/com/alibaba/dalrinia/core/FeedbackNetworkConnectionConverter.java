/*
 * Encodes a FeedbackNetworkConnection enum as a 4-byte integer equal to its ordinal plus one, and
 * decodes by subtracting one and indexing values(). A wire value outside 1 to values().length
 * causes an out-of-range index, which read hands to ExceptionUtils2.fail. Every constant occupies
 * exactly 4 bytes. The lift and lower methods move whole values through FfiConverter.DefaultImpls,
 * which call back into read, write and allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FeedbackNetworkConnectionConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final FeedbackNetworkConnectionConverter INSTANCE = new FeedbackNetworkConnectionConverter(0);

  public FeedbackNetworkConnectionConverter() {
  }

  public FeedbackNetworkConnectionConverter(int i) {
  }

  @Override
  @NonNull
  public FeedbackNetworkConnection read(@NonNull ByteBuffer buf) {
    try {
      // Example: wire value 2 maps to index 1, the second constant; a value one past the number of
      // constants overflows the array and lands in the catch block.
      return FeedbackNetworkConnection.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public void write(@NonNull FeedbackNetworkConnection value, @NonNull ByteBuffer buf) {
    // The +1 must match the -1 in read, otherwise every value decodes to a neighbouring constant.
    buf.putInt(value.ordinal() + 1);
  }

  public long allocationSize(@NonNull FeedbackNetworkConnection value) {
    // The size does not depend on which constant is passed.
    long sizeForEnumIndex = 4L;
    return sizeForEnumIndex;
  }

  @Override
  public FeedbackNetworkConnection lift(RustBuffer.ByValue value) {
    // Both lift paths read the value out of a RustBuffer using this converter's read.
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public FeedbackNetworkConnection liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackNetworkConnection) value);
  }

  @Override
  public long allocationSize(Object value) {
    // The typed overload always returns 4, so its result is not used and the same constant is
    // returned directly.
    this.allocationSize((FeedbackNetworkConnection) value);
    return 4L;
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((FeedbackNetworkConnection) value);
  }

  @Override
  public FeedbackNetworkConnection liftFfi(Object obj) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer byteBuffer) {
    write((FeedbackNetworkConnection) obj, byteBuffer);
  }

  @NonNull
  public FeedbackNetworkConnection liftBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (FeedbackNetworkConnection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public FeedbackNetworkConnection liftRawBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (FeedbackNetworkConnection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull FeedbackNetworkConnection value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRawBuffer(@NonNull FeedbackNetworkConnection value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
}

/*
 * Encodes a LabeledScore as key and value strings, each through FfiConverterString, followed by
 * score as an 8-byte double. computeSize, writeTo and read follow that order. The Object-typed
 * interface methods cast and forward to them. Lifting and lowering pass this converter to
 * FfiConverter.DefaultImpls, so the buffer layout is fixed by this order alone.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LabeledScore;
import android.annotation.NonNull;

public final class FfiConverterTypeLabeledScore implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeLabeledScore INSTANCE = new FfiConverterTypeLabeledScore(0);

  public FfiConverterTypeLabeledScore() {}

  @Override
  public LabeledScore liftFfi(RustBuffer.ByValue rbuf) {
    return (LabeledScore) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LabeledScore) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeTo((LabeledScore) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((LabeledScore) value);
  }

  @Override
  public LabeledScore lift(Object value) {
    return (LabeledScore) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public LabeledScore liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (LabeledScore) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * For instance, if key encodes in 9 bytes and value in 7, the total is 9 + 7 + 8 = 24.
   */
  public long computeSize(@NonNull LabeledScore value) {
    // two strings followed by an 8-byte double
    return FfiConverterString.INSTANCE.computeSize(value.key) +
        FfiConverterString.INSTANCE.computeSize(value.value) +
        8L;
  }

  @NonNull
  public LabeledScore liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (LabeledScore) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public LabeledScore liftBufferFallback(@NonNull RustBuffer.ByValue rbuf) {
    return (LabeledScore) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull LabeledScore value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueFallback(@NonNull LabeledScore value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public LabeledScore read(@NonNull ByteBuffer buf) {
    // The two string reads run left to right as key and then value, followed by getDouble for
    // score, which is the order writeTo uses.
    return new LabeledScore(
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        buf.getDouble()
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((LabeledScore) value);
  }

  public void writeTo(@NonNull LabeledScore value, @NonNull ByteBuffer buf) {
    FfiConverterString.INSTANCE.writeTo(value.key, buf);
    FfiConverterString.INSTANCE.writeTo(value.value, buf);
    // putDouble writes 8 bytes in the buffer's current byte order, and getDouble in read must use
    // the same order to recover the value.
    buf.putDouble(value.score);
  }

  public FfiConverterTypeLabeledScore(int marker) {}
}

/*
 * Encodes a VersionResponse as two consecutive fields with no length or tag between them. first
 * goes through FfiConverterOptionalFirst, and second goes through OptionalSecondConverter.
 * computeSize, writeTo and read all use this order. The Object-typed interface methods cast and
 * forward to those three. Lifting and lowering run through FfiConverter.DefaultImpls with this
 * converter, so the byte layout is defined entirely by the two field converters.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.VersionResponse;

public final class FfiConverterTypeKeyValuePair implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeKeyValuePair INSTANCE = new FfiConverterTypeKeyValuePair(0);

  public FfiConverterTypeKeyValuePair() {}

  @Override
  public VersionResponse liftFfi(RustBuffer.ByValue rbuf) {
    return (VersionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (VersionResponse) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeTo((VersionResponse) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((VersionResponse) value);
  }

  @Override
  public VersionResponse lift(Object value) {
    return (VersionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public VersionResponse liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (VersionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * The size is just the sum of the two field encodings, with nothing added for framing. For
   * example, 6 bytes for first and 1 for second gives 7.
   */
  public long computeSize(@NonNull VersionResponse value) {
    return FfiConverterOptionalFirst.INSTANCE.computeSize(value.first) +
        OptionalSecondConverter.INSTANCE.computeSize(value.second);
  }

  @NonNull
  public VersionResponse liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (VersionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public VersionResponse liftBufferFallback(@NonNull RustBuffer.ByValue rbuf) {
    return (VersionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull VersionResponse value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueFallback(@NonNull VersionResponse value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public VersionResponse read(@NonNull ByteBuffer buf) {
    // Arguments are evaluated left to right, so first is read before second, matching writeTo.
    // Swapping them would hand each field converter the other's bytes.
    return new VersionResponse(
        FfiConverterOptionalFirst.INSTANCE.read(buf),
        OptionalSecondConverter.INSTANCE.read(buf)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((VersionResponse) value);
  }

  /**
   * The second field starts right where the first converter's output ends, so the first
   * converter's computeSize must match what it writes.
   */
  public void writeTo(@NonNull VersionResponse value, @NonNull ByteBuffer buf) {
    FfiConverterOptionalFirst.INSTANCE.writeTo(value.first, buf);
    OptionalSecondConverter.INSTANCE.writeTo(value.second, buf);
  }

  public FfiConverterTypeKeyValuePair(int marker) {}
}

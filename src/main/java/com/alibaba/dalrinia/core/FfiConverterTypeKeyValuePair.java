package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.VersionResponse;

/**
 * Converts VersionResponse as two optional fields, first then second, with nothing written between
 * or around them.
 */
public final class FfiConverterTypeKeyValuePair implements FfiConverter {
  @NonNull3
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
   * The size is the sum of both fields, taken from the same converters that writeTo uses for each
   * field.
   */
  public long computeSize(@NonNull3 VersionResponse value) {
    return FfiConverterOptionalFirst.INSTANCE.computeSize(value.first) +
        OptionalSecondConverter.INSTANCE.computeSize(value.second);
  }

  @NonNull3
  public VersionResponse liftBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return (VersionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull3
  public VersionResponse liftBufferFallback(@NonNull3 RustBuffer.ByValue rbuf) {
    return (VersionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull3
  public RustBuffer.ByValue lowerValue(@NonNull3 VersionResponse value) {
    return lowerToRustBuffer(value);
  }

  @NonNull3
  public RustBuffer.ByValue lowerValueFallback(@NonNull3 VersionResponse value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull3
  public VersionResponse read(@NonNull3 ByteBuffer buf) {
    // Arguments are evaluated left to right, so first is read before second. This is the same
    // order writeTo writes them.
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
   * Swapping these two writes without also changing read would shift every later byte seen by the
   * reader.
   */
  public void writeTo(@NonNull3 VersionResponse value, @NonNull3 ByteBuffer buf) {
    FfiConverterOptionalFirst.INSTANCE.writeTo(value.first, buf);
    OptionalSecondConverter.INSTANCE.writeTo(value.second, buf);
  }

  public FfiConverterTypeKeyValuePair(int marker) {}
}

/*
 * Encodes an optional list of strings as one flag byte, 0 for null and 1 for present. When
 * present, FfiConverterSequenceString's encoding of the list follows. The lift and lower paths
 * pass this singleton to FfiConverter.DefaultImpls, and only read, write and serializedSize deal
 * with the flag. A null list and an empty list therefore encode differently: the empty list still
 * has flag 1 and an inner encoding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalStringListConverter implements FfiConverter {

  /**
   * Shared instance. The int constructor ignores its argument.
   */
  @NonNull public static final OptionalStringListConverter INSTANCE = new OptionalStringListConverter(0);

  public OptionalStringListConverter() {
  }

  @Override
  public List<String> lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue toRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<String>) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((List<String>) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return serializedSize((List<String>) value);
  }

  @Override
  public List<String> liftFfi(Object value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public List<String> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long serializedSize(@Nullable List<String> value) {
    // One flag byte, followed by the list when present.
    if (value == null) {
      return 1L;
    } else {
      // Example: if FfiConverterSequenceString sizes a list at 12 bytes, this returns 13.
      return 1 + FfiConverterSequenceString.INSTANCE.allocationSize(
        value);
    }
  }

  @Nullable public List<String> liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
    return (List<String>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Nullable public List<String> liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
    return (List<String>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull public RustBuffer.ByValue lowerToRustBuffer(@Nullable List<String> value) {
    return toRustBuffer(value);
  }

  @NonNull public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable List<String> value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable public List<String> read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // Any nonzero flag counts as present. One byte is consumed either way.
    if (buf.get() == (byte)0) {
      return null;
    } else {
      // An empty list comes back as whatever FfiConverterSequenceString.read builds, not as null.
      return FfiConverterSequenceString.INSTANCE.read(buf);
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return toRustBuffer((List<String>) value);
  }

  public void write(@Nullable List<String> value, @NonNull ByteBuffer buf) {
    buf.getClass();
    if (value == null) {
      // A lone 0 byte stands for null and nothing follows it.
      buf.put((byte)0);
    } else {
      // The flag comes first so that read can decide before touching the list bytes.
      buf.put((byte)1);
      FfiConverterSequenceString.INSTANCE.write(
        value, buf);
    }
  }

  public OptionalStringListConverter(int mask) {
    this();
  }
}

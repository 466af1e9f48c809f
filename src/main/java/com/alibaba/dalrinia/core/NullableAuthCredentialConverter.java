/*
 * Carries a Schedule that may be null by prefixing a one-byte tag: 0 on its own for null, or 1
 * followed by the body that FfiConverterTypeScheduledTimeRule writes. read, write and
 * allocationSize all apply that tag-then-body rule. The lift and lower methods pass this converter
 * to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

/** UniFFI helper for nullable [Schedule] values. */
public final class NullableAuthCredentialConverter implements FfiConverter {
  public static final @NonNull NullableAuthCredentialConverter INSTANCE = new NullableAuthCredentialConverter(0);

  public NullableAuthCredentialConverter() {}

  public NullableAuthCredentialConverter(int i) {}

  @Override
  public Schedule lift(RustBuffer.ByValue value) {
    return (Schedule) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Schedule) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((Schedule) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSize((Schedule) o);
  }

  @Override
  public Schedule lift(Object o) {
    return (Schedule) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public Schedule liftFromRustBuffer(RustBuffer.ByValue value) {
    return (Schedule) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((Schedule) o);
  }

  /**
   * Marked nullable because a 0 tag in the buffer yields null.
   */
  @Nullable
  public Schedule liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public Schedule liftValueChecked(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * A null argument is accepted, and write encodes it as the 0 tag alone.
   */
  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@Nullable Schedule value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@Nullable Schedule value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public Schedule read(@NonNull ByteBuffer buf) {
    // Only a 0 tag means absent; any other byte is treated as present, although write only ever
    // emits 1.
    if (buf.get() == (byte) 0) {
      return null;
    }
    return FfiConverterTypeScheduledTimeRule.INSTANCE.read(buf);
  }

  public long allocationSize(@Nullable Schedule value) {
    long sizeTotal = 0L;
    sizeTotal += 1; // Nullable byte
    // Worked: null costs the single tag byte, 1 in total; a present value costs 1 plus whatever
    // the inner converter reports for its body.
    if (value == null) {
      return sizeTotal;
    }
    sizeTotal += FfiConverterTypeScheduledTimeRule.INSTANCE.allocationSize(value);
    return sizeTotal;
  }

  public void write(@Nullable Schedule value, @NonNull ByteBuffer buf) {
    if (value == null) {
      buf.put((byte) 0);
    } else {
      // The tag must come before the body, since read inspects it before deciding whether to read
      // anything more.
      buf.put((byte) 1);
      FfiConverterTypeScheduledTimeRule.INSTANCE.write(value, buf);
    }
  }
}

/*
 * Frames a WebsiteFormRecoveryAction that may be null with one presence byte: 0 for null, or 1
 * followed by the action as WebsiteFormRecoveryActionConverter writes it. Reading and writing hand
 * the body to that converter. Sizing, however, counts a present action as a fixed 4 bytes rather
 * than asking the converter. The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

/** UniFFI helper for nullable [WebsiteFormRecoveryAction] values. */
public final class NullableWebsiteFormRecoveryActionConverter implements FfiConverter {
  /**
   * Shared instance; the int constructor ignores its argument.
   */
  public static final @NonNull NullableWebsiteFormRecoveryActionConverter INSTANCE = new NullableWebsiteFormRecoveryActionConverter(0);

  public NullableWebsiteFormRecoveryActionConverter() {}

  public NullableWebsiteFormRecoveryActionConverter(int i) {}

  @Override
  public WebsiteFormRecoveryAction lift(RustBuffer.ByValue value) {
    return (WebsiteFormRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteFormRecoveryAction) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((WebsiteFormRecoveryAction) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSize((WebsiteFormRecoveryAction) o);
  }

  @Override
  public WebsiteFormRecoveryAction lift(Object o) {
    return (WebsiteFormRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public WebsiteFormRecoveryAction liftFromRustBuffer(RustBuffer.ByValue value) {
    return (WebsiteFormRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((WebsiteFormRecoveryAction) o);
  }

  /**
   * Marked nullable because a 0 presence byte lifts to null.
   */
  @Nullable
  public WebsiteFormRecoveryAction liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public WebsiteFormRecoveryAction liftValueChecked(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@Nullable WebsiteFormRecoveryAction value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@Nullable WebsiteFormRecoveryAction value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public WebsiteFormRecoveryAction read(@NonNull ByteBuffer buf) {
    // Only 0 is taken as absent; any other byte, not just 1, makes the inner converter read the
    // body.
    if (buf.get() == (byte) 0) {
      return null;
    }
    return WebsiteFormRecoveryActionConverter.INSTANCE.read(buf);
  }

  public long allocationSize(@Nullable WebsiteFormRecoveryAction value) {
    long sizeTotal = 0L;
    sizeTotal += 1; // Nullable byte
    if (value == null) {
      return sizeTotal;
    }
    // Worked: null gives 1 byte, and a present action gives 1 + 4 = 5. The 4 must stay equal to
    // what WebsiteFormRecoveryActionConverter.write emits, or the computed size will not match the
    // bytes written.
    sizeTotal += 4L; // fixed-size encoding of the action
    return sizeTotal;
  }

  public void write(@Nullable WebsiteFormRecoveryAction value, @NonNull ByteBuffer buf) {
    if (value == null) {
      // Null writes only the 0 byte and no body, matching read, which stops after that byte.
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      WebsiteFormRecoveryActionConverter.INSTANCE.write(value, buf);
    }
  }
}

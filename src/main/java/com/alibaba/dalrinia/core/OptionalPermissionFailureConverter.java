/*
 * Encodes an optional DesktopWebsitePermissionFailure as a presence byte, 0 or 1, followed by the
 * failure's bytes only when it is present. Decoding and encoding of the failure itself are
 * delegated to FfiConverterDesktopWebsitePermissionFailure. The size of a present value is a fixed
 * number here rather than a query to that converter. The untyped FfiConverter overrides cast and
 * forward to read, computeSize and writeValue, or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalPermissionFailureConverter implements FfiConverter {
  /**
   * Shared instance; the constructor's int argument is unused.
   */
  @NonNull public static final OptionalPermissionFailureConverter INSTANCE = new OptionalPermissionFailureConverter(0);

  public OptionalPermissionFailureConverter() {
  }

  @Nullable
  @Override
  public DesktopWebsitePermissionFailure read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // A zero flag yields null without reading further bytes. Any nonzero flag is taken as present.
    if (0 == buf.get()) {
      return null;
    }
    return FfiConverterDesktopWebsitePermissionFailure.INSTANCE.read(buf);
  }

  public long computeSize(@Nullable DesktopWebsitePermissionFailure value) {
    if (value == null) {
      // An absent value costs just the one flag byte.
      return 1L;
    }
    FfiConverterDesktopWebsitePermissionFailure.INSTANCE.getClass();
    // A present failure is counted as the flag byte plus a fixed four bytes, giving 5. This
    // matches only while FfiConverterDesktopWebsitePermissionFailure writes exactly four bytes.
    return 5L;
  }

  public void writeValue(@Nullable DesktopWebsitePermissionFailure value, @NonNull ByteBuffer buf) {
    buf.getClass();
    if (value == null) {
      buf.put((byte) (0 & 0xff));
    } else {
      // The flag is written first so the byte layout lines up with read.
      buf.put((byte) (1 & 0xff));
      FfiConverterDesktopWebsitePermissionFailure.INSTANCE.writeValue(value, buf);
    }
  }

  @Override
  public DesktopWebsitePermissionFailure lift(RustBuffer.ByValue value) {
    return (DesktopWebsitePermissionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopWebsitePermissionFailure) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((DesktopWebsitePermissionFailure) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // The result is either 1 or 5, depending only on whether the value is null.
    return computeSize((DesktopWebsitePermissionFailure) value);
  }

  @Override
  public DesktopWebsitePermissionFailure liftFfi(Object value) {
    return (DesktopWebsitePermissionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public DesktopWebsitePermissionFailure liftFromRustBuffer(RustBuffer.ByValue value) {
    return (DesktopWebsitePermissionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public DesktopWebsitePermissionFailure liftTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public DesktopWebsitePermissionFailure liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerTyped(@Nullable DesktopWebsitePermissionFailure value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBufferTyped(@Nullable DesktopWebsitePermissionFailure value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((DesktopWebsitePermissionFailure) value);
  }

  public OptionalPermissionFailureConverter(int i) {
  }
}

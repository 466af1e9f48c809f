/*
 * Converts ConnectorsFailureKind values to and from the 4-byte tag form used in RustBuffers. write
 * stores the ordinal plus one and read subtracts one to index values(), so both depend on the
 * enum's declaration order. The lift and lower variants hand buffer handling to
 * FfiConverter.DefaultImpls together with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ConnectorsFailureKindConverter implements FfiConverter {
  @NonNull
  public static final ConnectorsFailureKindConverter INSTANCE = new ConnectorsFailureKindConverter(0);

  public ConnectorsFailureKindConverter() {}

  @Override
  public Object liftValue(RustBuffer.ByValue rustBuffer) {
    return (ConnectorsFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsFailureKind) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((ConnectorsFailureKind) value, buf);
  }

  /**
   * Every variant takes exactly the 4-byte tag, so 4 is returned directly.
   */
  @Override
  public long allocationSize(Object value) {
    size((ConnectorsFailureKind) value);
    return 4L;
  }

  @Override
  public ConnectorsFailureKind lift(Object value) {
    return (ConnectorsFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ConnectorsFailureKind liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
    return (ConnectorsFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  /**
   * Fixed at 4 bytes for every variant, matching the single putInt in write.
   */
  public long size(@NonNull ConnectorsFailureKind value) {
    return 4L;
  }

  @NonNull
  public ConnectorsFailureKind liftDirect(@NonNull RustBuffer.ByValue rustBuffer) {
    return (ConnectorsFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public ConnectorsFailureKind liftChecked(@NonNull RustBuffer.ByValue rustBuffer) {
    return (ConnectorsFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerDirect(@NonNull ConnectorsFailureKind value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerFromRuntime(@NonNull ConnectorsFailureKind value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ConnectorsFailureKind read(@NonNull ByteBuffer buf) {
    try {
      // A tag of 1 maps to values()[0]. A tag of 0, a negative tag or one above the variant count
      // indexes out of bounds, and that exception is handed to ExceptionUtils2.throwAsRuntime.
      return ConnectorsFailureKind.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ConnectorsFailureKind) value);
  }

  public void write(@NonNull ConnectorsFailureKind value, @NonNull ByteBuffer buf) {
    // Enum variants are written 1-based.
    buf.putInt(value.ordinal() + 1);
  }

  /**
   * Used by INSTANCE; the int argument is ignored.
   */
  public ConnectorsFailureKindConverter(int i) {}
}

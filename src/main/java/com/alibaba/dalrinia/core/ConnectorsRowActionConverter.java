/*
 * Serializes the ConnectorsRowAction enum across the FFI boundary as one 4-byte int holding the
 * ordinal plus one. writeAction and read are the two halves of that encoding. The lift and lower
 * entry points hand this converter to FfiConverter.DefaultImpls, and allocationSize reports a
 * fixed 4 bytes. The Object-typed overrides cast their argument, so another type throws
 * ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ConnectorsRowActionConverter implements FfiConverter {
  @NonNull public static final ConnectorsRowActionConverter INSTANCE = new ConnectorsRowActionConverter(0);

  public ConnectorsRowActionConverter() {}

  @Override
  public ConnectorsRowAction lift(RustBuffer.ByValue value) {
    return (ConnectorsRowAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsRowAction) value);
  }

  @Override
  public void write(Object self, ByteBuffer buf) {
    writeAction((ConnectorsRowAction) self, buf);
  }

  @Override
  public long allocationSize(Object value) {
    computeSize((ConnectorsRowAction) value);
    // Every value takes exactly one int, so the size is constant; computeSize is called here only
    // for the cast, and its result is not needed.
    return 4;
  }

  @Override
  public ConnectorsRowAction liftFfi(Object ffiObj) {
    return (ConnectorsRowAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiObj);
  }

  @Override
  public ConnectorsRowAction liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ConnectorsRowAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  public long computeSize(@NonNull ConnectorsRowAction value) {
    return 4;
  }

  @NonNull
  public ConnectorsRowAction liftStrict(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public ConnectorsRowAction liftLenient(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ConnectorsRowAction value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull ConnectorsRowAction value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ConnectorsRowAction read(@NonNull ByteBuffer buf) {
    try {
      // Wire values start at 1, so 1 reads as values()[0] and 3 as values()[2]. A value of 0, a
      // negative number, or one past the last constant indexes out of range and is passed to
      // ExceptionUtils2.throwAsRuntime.
      return ConnectorsRowAction.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ConnectorsRowAction) value);
  }

  public void writeAction(@NonNull ConnectorsRowAction value, @NonNull ByteBuffer buf) {
    // Adding one keeps 0 off the wire and matches the minus one in read; reordering the enum
    // constants changes every encoded value.
    buf.putInt(value.ordinal() + 1);
  }

  public ConnectorsRowActionConverter(int unused) {}
}

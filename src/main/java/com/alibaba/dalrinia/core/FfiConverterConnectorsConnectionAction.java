/*
 * Serializes ConnectorsConnectionAction as a four-byte one-based tag and rebuilds it from that
 * tag, for crossing the RustBuffer boundary. The typed methods carry the logic: writeEnum stores
 * ordinal + 1, enumAllocationSize reports 4, and read reverses the +1 to pick from values(). The
 * Object-based FfiConverter methods cast and forward to them, and the lower and lift entry points
 * go through FfiConverter.DefaultImpls with this instance. Nothing is stored per instance, so
 * INSTANCE is the copy to use.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterConnectorsConnectionAction implements FfiConverter {
  public FfiConverterConnectorsConnectionAction() {}

  @NonNull
  public static final FfiConverterConnectorsConnectionAction INSTANCE = new FfiConverterConnectorsConnectionAction(0);

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull  ConnectorsConnectionAction value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsConnectionAction) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeEnum((ConnectorsConnectionAction) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return enumAllocationSize((ConnectorsConnectionAction) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ConnectorsConnectionAction) value);
  }

  @Override
  public Object lift(RustBuffer.ByValue value) {
    return liftValue(value);
  }

  @Override
  public Object liftFfi(Object ffi) {
    return lift((RustBuffer.ByValue) ffi);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
    return liftFromRustBufferDirect(buf);
  }

  @Override
  @NonNull
  public ConnectorsConnectionAction read(@NonNull  ByteBuffer buf ) {
    // getInt advances the buffer by four bytes, so the position ends just past this value for
    // whatever is read next.
    int ordinal = buf.getInt();
    try {
      // A tag of 0, or one past the number of constants, throws an IndexOutOfBoundsException
      // subclass, which is caught below and reported.
      return ConnectorsConnectionAction.values()[(ordinal - 1)];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public void writeEnum(@NonNull  ConnectorsConnectionAction value, @NonNull  ByteBuffer buf) {
    buf.putInt(value.ordinal() + 1);
  }

  public long enumAllocationSize(@NonNull  ConnectorsConnectionAction value) {
    return 4;
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull  ConnectorsConnectionAction value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull
  public ConnectorsConnectionAction liftValue(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  @NonNull
  public ConnectorsConnectionAction liftFromRustBufferDirect(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  public FfiConverterConnectorsConnectionAction(int i) {}
}

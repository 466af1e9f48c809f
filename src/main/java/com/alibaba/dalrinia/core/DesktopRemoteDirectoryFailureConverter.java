/*
 * Serializes the DesktopRemoteDirectoryFailure enum for FFI transfer as one 4-byte int equal to
 * the constant's ordinal plus one. writeFailure produces that int and read maps it back through
 * values(). Lift and lower calls pass this converter to FfiConverter.DefaultImpls. Every value
 * occupies the same 4 bytes, so the size methods return a constant. The Object-typed overrides
 * cast their argument and throw ClassCastException for other types.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemoteDirectoryFailureConverter implements FfiConverter {
  @NonNull public static final DesktopRemoteDirectoryFailureConverter INSTANCE = new DesktopRemoteDirectoryFailureConverter(0);

  public DesktopRemoteDirectoryFailureConverter() {}

  @Override
  public DesktopRemoteDirectoryFailure lift(RustBuffer.ByValue value) {
    return (DesktopRemoteDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteDirectoryFailure) value);
  }

  @Override
  public void write(Object self, ByteBuffer buf) {
    writeFailure((DesktopRemoteDirectoryFailure) self, buf);
  }

  @Override
  public long allocationSize(Object value) {
    computeSize((DesktopRemoteDirectoryFailure) value);
    // The size never depends on which constant is given; computeSize is called only for its cast.
    return 4;
  }

  @Override
  public DesktopRemoteDirectoryFailure liftFfi(Object ffiObj) {
    return (DesktopRemoteDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiObj);
  }

  @Override
  public DesktopRemoteDirectoryFailure liftFromRustBuffer(RustBuffer.ByValue value) {
    return (DesktopRemoteDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  public long computeSize(@NonNull DesktopRemoteDirectoryFailure value) {
    return 4;
  }

  @NonNull
  public DesktopRemoteDirectoryFailure liftStrict(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public DesktopRemoteDirectoryFailure liftLenient(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteDirectoryFailure value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull DesktopRemoteDirectoryFailure value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteDirectoryFailure read(@NonNull ByteBuffer buf) {
    try {
      // A wire value of 2 reads as values()[1]. A 0 or any number above the constant count falls
      // outside the array, and the resulting IndexOutOfBoundsException is passed to
      // ExceptionUtils2.throwAsRuntime.
      return DesktopRemoteDirectoryFailure.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DesktopRemoteDirectoryFailure) value);
  }

  public void writeFailure(@NonNull DesktopRemoteDirectoryFailure value, @NonNull ByteBuffer buf) {
    // The plus one pairs with the minus one in read. Adding or reordering enum constants shifts
    // the codes for every later constant, so both ends must agree on the declaration order.
    buf.putInt(value.ordinal() + 1);
  }

  public DesktopRemoteDirectoryFailureConverter(int unused) {}
}

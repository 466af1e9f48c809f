/*
 * Maps DesktopRemoteConfirmationKind enum values to and from a 4-byte int holding the ordinal plus
 * one, so the first variant travels as 1. writeValue and read hold the encoding. write,
 * allocationSize and lower cast their Object argument and route it to those methods or to
 * FfiConverter.DefaultImpls. The lift methods pass the RustBuffer to FfiConverter.DefaultImpls and
 * cast the result. Reordering the enum's constants changes every encoded value, since both
 * directions depend on ordinal().
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemoteConfirmationKindConverter implements FfiConverter {

  @NonNull
  public static final DesktopRemoteConfirmationKindConverter INSTANCE = new DesktopRemoteConfirmationKindConverter(0);

  public DesktopRemoteConfirmationKindConverter() {}

  @Override
  public DesktopRemoteConfirmationKind lift(RustBuffer.ByValue value) {
    return (DesktopRemoteConfirmationKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object lowerTo) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteConfirmationKind) lowerTo);
  }

  @Override
  public void write(Object writeTo, ByteBuffer cursor) {
    writeValue((DesktopRemoteConfirmationKind) writeTo, cursor);
  }

  @Override
  public long allocationSize(Object value) {
    sizeOf((DesktopRemoteConfirmationKind) value);
    // The size never depends on which variant is given, so the sizeOf result, used only as a null
    // check, is ignored and 4 is returned.
    return 4L;
  }

  @Override
  public DesktopRemoteConfirmationKind liftFfi(Object value) {
    return (DesktopRemoteConfirmationKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public DesktopRemoteConfirmationKind liftFromRustBuffer(RustBuffer.ByValue value) {
    return (DesktopRemoteConfirmationKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  public long sizeOf(@NonNull DesktopRemoteConfirmationKind value) {
    value.getClass();
    return 4;
  }

  @NonNull
  public DesktopRemoteConfirmationKind liftValue(@NonNull RustBuffer.ByValue buf) {
    return (DesktopRemoteConfirmationKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public DesktopRemoteConfirmationKind liftValueDirect(@NonNull RustBuffer.ByValue buf) {
    return (DesktopRemoteConfirmationKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteConfirmationKind value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull DesktopRemoteConfirmationKind value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteConfirmationKind read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // A negative or too-large index raises IndexOutOfBoundsException, which is reported as an
    // invalid enum value rather than silently mapped to some variant.
    try {
      // Enum variants are encoded as 1-based ordinals.
      return DesktopRemoteConfirmationKind.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DesktopRemoteConfirmationKind) value);
  }

  public void writeValue(@NonNull DesktopRemoteConfirmationKind value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    // Ordinal 2 is written as 3; the minus one in read undoes this shift.
    buf.putInt(value.ordinal() + 1);
  }

  public DesktopRemoteConfirmationKindConverter(int i) {}
}

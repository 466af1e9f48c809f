/*
 * Converts DesktopRemoteArtifactTransferPhase constants to and from a single 4-byte int that is
 * the ordinal plus one. write produces that int and read indexes values() with it minus one.
 * allocationSize reports the fixed 4 bytes. lift and lower pass this converter to
 * FfiConverter.DefaultImpls so that they use these methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class DesktopRemoteArtifactTransferPhaseConverter implements FfiConverter {
  /**
   * Shared converter; it carries no state of its own.
   */
  @NonNull
  public static final DesktopRemoteArtifactTransferPhaseConverter INSTANCE = new DesktopRemoteArtifactTransferPhaseConverter(0);

  public DesktopRemoteArtifactTransferPhaseConverter() {
  }

  @Override
  public DesktopRemoteArtifactTransferPhase lift(RustBuffer.ByValue byValue) {
    return (DesktopRemoteArtifactTransferPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactTransferPhase) value);
  }

  @Override
  public void write(Object value, ByteBuffer buffer) {
    write((DesktopRemoteArtifactTransferPhase) value, buffer);
  }

  @Override
  public long allocationSize(Object value) {
    // computeSize runs only so that a null argument throws NullPointerException; the returned size
    // does not depend on the constant.
    computeSize((DesktopRemoteArtifactTransferPhase) value);
    return 4L;
  }

  @Override
  public DesktopRemoteArtifactTransferPhase liftFfi(Object value) {
    return (DesktopRemoteArtifactTransferPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public DesktopRemoteArtifactTransferPhase liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (DesktopRemoteArtifactTransferPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long computeSize(@NonNull DesktopRemoteArtifactTransferPhase desktopRemoteArtifactTransferPhase) {
    desktopRemoteArtifactTransferPhase.getClass();
    return 4L;
  }

  @NonNull
  public DesktopRemoteArtifactTransferPhase liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public DesktopRemoteArtifactTransferPhase liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteArtifactTransferPhase value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull DesktopRemoteArtifactTransferPhase value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteArtifactTransferPhase read(@NonNull ByteBuffer buffer) {
    buffer.getClass();
    try {
      // Tag 3, for instance, maps to values()[2], the third constant. Tags of 0 or below, or above
      // the constant count, cause an index error that is handled below.
      return DesktopRemoteArtifactTransferPhase.values()[buffer.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // Converts the bad index into a runtime failure with the original exception as cause,
      // instead of returning a constant.
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DesktopRemoteArtifactTransferPhase) value);
  }

  public void write(@NonNull DesktopRemoteArtifactTransferPhase desktopRemoteArtifactTransferPhase, @NonNull ByteBuffer buffer) {
    desktopRemoteArtifactTransferPhase.getClass();
    buffer.getClass();
    // Writing ordinal + 1 keeps 0 out of the valid range, which read rejects through its index
    // check. Constants must keep their declaration order for previously written tags to decode to
    // the same constants.
    buffer.putInt(desktopRemoteArtifactTransferPhase.ordinal() + 1);
  }

  /**
   * Used only to create INSTANCE; the int is ignored.
   */
  public DesktopRemoteArtifactTransferPhaseConverter(int i) {
  }
}

/*
 * Converts DesktopRemoteArtifactAcquisition values to and from three consecutive fields: phase, an
 * optional failure, then a nullable transfer. Each field goes through its own converter, and read
 * and write keep that same order. The Object-typed overrides cast and forward to the typed
 * methods. Lifting and lowering a whole RustBuffer delegate to FfiConverter.DefaultImpls. One
 * shared instance is created in the static block.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteArtifactAcquisition;
import android.annotation.NonNull;

public final class FfiConverterTypeRemoteFileRecord implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeRemoteFileRecord INSTANCE;

  public FfiConverterTypeRemoteFileRecord() {}

  @Override
  public DesktopRemoteArtifactAcquisition lift(RustBuffer.ByValue value) {
    return (DesktopRemoteArtifactAcquisition) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactAcquisition) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer buf) {
    write((DesktopRemoteArtifactAcquisition) obj, buf);
  }

  @Override
  public long allocationSize(Object obj) {
    return allocationSize((DesktopRemoteArtifactAcquisition) obj);
  }

  @Override
  public DesktopRemoteArtifactAcquisition liftFfi(Object obj) {
    return (DesktopRemoteArtifactAcquisition) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public DesktopRemoteArtifactAcquisition liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (DesktopRemoteArtifactAcquisition) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * The total is the failure's serialized size, plus a fixed 4, plus the transfer's size. For
   * example, a 1-byte failure and a 1-byte transfer give 6. The phase's allocationSize is called,
   * but its result is not part of the sum.
   */
  public long allocationSize(@NonNull DesktopRemoteArtifactAcquisition value) {
    // getClass throws NullPointerException on a null value before any size is computed.
    value.getClass();
    FfiConverterTypeDesktopRemoteArtifactAcquisitionPhase.INSTANCE.allocationSize(value.phase);
    long size1 = FfiConverterOptionalDesktopRemoteArtifactFailure.INSTANCE.serializedSize(value.failure) + 4;
    return NullableStructConverter.INSTANCE.allocationSize(value.transfer) + size1;
  }

  @NonNull
  public DesktopRemoteArtifactAcquisition liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public DesktopRemoteArtifactAcquisition liftFromBytes(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull DesktopRemoteArtifactAcquisition value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBytes(@NonNull DesktopRemoteArtifactAcquisition value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteArtifactAcquisition read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // Constructor arguments are evaluated left to right, so the buffer is consumed as phase,
    // failure, transfer. Changing this order without changing write shifts every field.
    return new DesktopRemoteArtifactAcquisition(
        FfiConverterTypeDesktopRemoteArtifactAcquisitionPhase.INSTANCE.read(buf),
        FfiConverterOptionalDesktopRemoteArtifactFailure.INSTANCE.read(buf),
        NullableStructConverter.INSTANCE.read(buf));
  }

  @Override
  public RustBuffer.ByValue lower(Object obj) {
    return lowerToRustBuffer((DesktopRemoteArtifactAcquisition) obj);
  }

  public void write(
      @NonNull DesktopRemoteArtifactAcquisition value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    // The write order must mirror read exactly. A nullable failure or transfer is left to its own
    // converter, which handles the absent case.
    FfiConverterTypeDesktopRemoteArtifactAcquisitionPhase.INSTANCE.writeValue(value.phase, buf);
    FfiConverterOptionalDesktopRemoteArtifactFailure.INSTANCE.writeOptional(value.failure, buf);
    NullableStructConverter.INSTANCE.write(value.transfer, buf);
  }

  public FfiConverterTypeRemoteFileRecord(int i) {}

  static {
    // Built with the int constructor; callers share this one stateless instance.
    INSTANCE = new FfiConverterTypeRemoteFileRecord(0);
  }
}

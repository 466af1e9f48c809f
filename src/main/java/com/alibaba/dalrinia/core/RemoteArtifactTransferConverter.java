/*
 * Serializes a DesktopRemoteArtifactTransferSnapshot field by field for FFI transfer. The fields
 * are a string id, a phase, two flags stored as single bytes, five 64-bit numbers and two optional
 * unsigned longs. writeRecord fixes the byte layout and read consumes the same fields in the same
 * order. serializedSize adds the fixed-width parts as constants to the sizes of the string and the
 * two optional values. Lift and lower calls pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.DesktopRemoteArtifactTransferSnapshot;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class RemoteArtifactTransferConverter implements FfiConverter {
  @NonNull public static final RemoteArtifactTransferConverter INSTANCE = new RemoteArtifactTransferConverter(0);

  public RemoteArtifactTransferConverter() {}

  @Override
  public DesktopRemoteArtifactTransferSnapshot lift(RustBuffer.ByValue value) {
    return (DesktopRemoteArtifactTransferSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactTransferSnapshot) value);
  }

  @Override
  public void write(Object self, ByteBuffer buf) {
    writeRecord((DesktopRemoteArtifactTransferSnapshot) self, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return serializedSize((DesktopRemoteArtifactTransferSnapshot) value);
  }

  @Override
  public DesktopRemoteArtifactTransferSnapshot liftFfi(Object ffiObj) {
    return (DesktopRemoteArtifactTransferSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiObj);
  }

  @Override
  public DesktopRemoteArtifactTransferSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
    return (DesktopRemoteArtifactTransferSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * Worked total: the fixed parts add 29 + 17 = 46 bytes, so the result is 46 plus the
   * transferId's encoded size plus the encoded sizes of totalBytes and limitBytes.
   */
  public long serializedSize(@NonNull DesktopRemoteArtifactTransferSnapshot value) {
    long sum = FfiConverterString.INSTANCE.computeSize(value.transferId);
    // The phase's 4 bytes are already counted in the constant 29 below, so this call's return
    // value is not added.
    DesktopRemoteArtifactTransferPhaseConverter.INSTANCE.computeSize(value.phase);
    // 29 = phase (4) + accepted (1) + revision, preparedBytes and uploadedBytes (8 each)
    long computeAllocationSize = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.totalBytes) + (sum + 29L);
    // 17 = statusStale (1) + deadlineAtUnixMs and serverTimeUnixMs (8 each)
    return FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.limitBytes) + (computeAllocationSize + 17L);
  }

  @NonNull
  public DesktopRemoteArtifactTransferSnapshot liftStrict(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public DesktopRemoteArtifactTransferSnapshot liftLenient(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteArtifactTransferSnapshot value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull DesktopRemoteArtifactTransferSnapshot value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteArtifactTransferSnapshot read(@NonNull ByteBuffer buf) {
    // The arguments are read left to right in write order. revision goes through ULongConverter,
    // while preparedBytes, uploadedBytes and the two time fields are raw getLong calls. A skipped
    // or reordered read would shift every later field.
    return new DesktopRemoteArtifactTransferSnapshot(
    	FfiConverterString.INSTANCE.read(buf),
    	DesktopRemoteArtifactTransferPhaseConverter.INSTANCE.read(buf),
    	BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf),
    	LongReader.readLong(ULongConverter.INSTANCE, buf),
    	buf.getLong(),
    	buf.getLong(),
    	FfiConverterOptionalULong.INSTANCE.read(buf),
    	BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf),
    	buf.getLong(),
    	buf.getLong(),
    	FfiConverterOptionalULong.INSTANCE.read(buf)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DesktopRemoteArtifactTransferSnapshot) value);
  }

  public void writeRecord(@NonNull DesktopRemoteArtifactTransferSnapshot value, @NonNull ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.transferId, buf);
    DesktopRemoteArtifactTransferPhaseConverter.INSTANCE.writeTo(value.phase, buf);
    // Each flag is written as one byte, 1 for true and 0 for false, which is why the size
    // constants count it as 1.
    buf.put((byte) (value.accepted ? 1 : 0));
    buf.putLong(value.revision);
    buf.putLong(value.preparedBytes);
    buf.putLong(value.uploadedBytes);
    // totalBytes sits between uploadedBytes and statusStale. Its size varies, which is why
    // serializedSize adds it separately from the constants.
    FfiConverterOptionalULong.INSTANCE.writeValue(value.totalBytes, buf);
    buf.put((byte) (value.statusStale ? 1 : 0));
    buf.putLong(value.deadlineAtUnixMs);
    buf.putLong(value.serverTimeUnixMs);
    FfiConverterOptionalULong.INSTANCE.writeValue(value.limitBytes, buf);
  }

  public RemoteArtifactTransferConverter(int unused) {}
}

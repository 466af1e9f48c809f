/*
 * Converts an ArtifactLoadingSnapshot record to and from the byte layout used across the native
 * boundary. write emits the session id and directory token, the nullable page, identityGeneration
 * and revision as 8-byte longs, the source, a one-byte refreshing flag, the two optional failures
 * and the save state. read consumes all ten fields in that same order. computeSize asks the
 * variable-size converters for their sizes and counts the fixed-width fields as constants.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ArtifactLoadingSnapshot;
import unnamed.BooleanReader;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class WideRecordConverter implements FfiConverter {
   @NonNull
  public static final WideRecordConverter INSTANCE = new WideRecordConverter(0);

  public WideRecordConverter() {}

  @Override
  public ArtifactLoadingSnapshot lift(RustBuffer.ByValue value) {
    return (ArtifactLoadingSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ArtifactLoadingSnapshot) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((ArtifactLoadingSnapshot) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((ArtifactLoadingSnapshot) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return lift((RustBuffer.ByValue) value);
  }

  @Override
  public ArtifactLoadingSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (ArtifactLoadingSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * source and save are sized by constants, so their converters' results are dropped here; if
   * either type's width changes, the matching constant must change with it. Example: if the two
   * strings report 12 and 16 bytes and the page and both failures report 1 each, the total is
   * 12+16+1+21+1+1+4 = 56.
   */
  public long computeSize(@NonNull ArtifactLoadingSnapshot value) {
    long size = StringConverter.INSTANCE.size(value.sessionId) + StringConverter.INSTANCE.size(value.directoryToken);
    size = NullableSessionDirectoryPageConverter.INSTANCE.sizeOf(value.page) + size;
    ArtifactContentSourceConverter.INSTANCE.allocationSize(value.source);
    // two 8-byte longs, four bytes for source and one byte for the refreshing flag
    size = FfiConverterOptionalChatArtifactDirectoryFailure.instance.sizeOf(value.remoteFailure) + (size + 21L);
    size = OptionalChatContentReadFailureConverter.INSTANCE.allocationSize(value.localFailure) + size;
    FfiConverterTypeArtifactSaveState.INSTANCE.computeSize(value.save);
    // four bytes for the save field
    return size + 4L;
  }

  @NonNull
  public ArtifactLoadingSnapshot liftBuffer(@NonNull RustBuffer.ByValue buf) {
    return (ArtifactLoadingSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public ArtifactLoadingSnapshot liftValue(@NonNull RustBuffer.ByValue buf) {
    return (ArtifactLoadingSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull ArtifactLoadingSnapshot value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull ArtifactLoadingSnapshot value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ArtifactLoadingSnapshot read(@NonNull ByteBuffer buf) {
    // Arguments are evaluated left to right. The fourth, which write fills from
    // identityGeneration, goes through FfiConverterLong, and the fifth, revision, is a raw
    // getLong; both are 8 bytes, and every later field's position depends on those two reads.
    return new ArtifactLoadingSnapshot(StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), NullableSessionDirectoryPageConverter.INSTANCE.read(buf), LongReader.read(FfiConverterLong.INSTANCE, buf), buf.getLong(), ArtifactContentSourceConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterOptionalChatArtifactDirectoryFailure.instance.read(buf), OptionalChatContentReadFailureConverter.INSTANCE.read(buf), FfiConverterTypeArtifactSaveState.INSTANCE.read(buf));
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ArtifactLoadingSnapshot) value);
  }

  public void write(@NonNull ArtifactLoadingSnapshot value, @NonNull ByteBuffer buf) {
    StringConverter.INSTANCE.write(value.sessionId, buf);
    StringConverter.INSTANCE.write(value.directoryToken, buf);
    NullableSessionDirectoryPageConverter.INSTANCE.write(value.page, buf);
    // The two longs are written back to back right after the page, which is where read looks for
    // them before it decodes source.
    buf.putLong(value.identityGeneration);
    buf.putLong(value.revision);
    ArtifactContentSourceConverter.INSTANCE.write(value.source, buf);
    // refreshing takes one byte, 1 for true and 0 for false, placed between source and the remote
    // failure.
    buf.put((byte) (value.refreshing ? 1 : 0));
    FfiConverterOptionalChatArtifactDirectoryFailure.instance.write(value.remoteFailure, buf);
    OptionalChatContentReadFailureConverter.INSTANCE.write(value.localFailure, buf);
    FfiConverterTypeArtifactSaveState.INSTANCE.writeValue(value.save, buf);
  }

  public WideRecordConverter(int i) {}
}

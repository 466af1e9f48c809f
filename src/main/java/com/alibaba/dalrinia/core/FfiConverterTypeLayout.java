/*
 * Converts a ChatArtifact, made of four strings followed by an optional unsigned long, to and from
 * its RustBuffer layout. write emits firstText, secondText, thirdText and fourthText through
 * FfiConverterString, then optionalNumber through FfiConverterOptionalULong. read decodes the same
 * five fields in the same order, so the positions in the constructor call must stay aligned with
 * write. computeSize adds the five sizes the helper converters report and serves as
 * allocationSize. The Object overrides cast and forward, and lowering and lifting delegate to
 * FfiConverter.DefaultImpls with the stateless INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatArtifact;
import android.annotation.NonNull;

public final class FfiConverterTypeLayout implements FfiConverter {
  public FfiConverterTypeLayout() {}

  @NonNull
  public static final FfiConverterTypeLayout INSTANCE = new FfiConverterTypeLayout(0);

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull  ChatArtifact value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  public void write(@NonNull  ChatArtifact value, @NonNull  ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.firstText, buf);
    FfiConverterString.INSTANCE.write(value.secondText, buf);
    FfiConverterString.INSTANCE.write(value.thirdText, buf);
    FfiConverterString.INSTANCE.write(value.fourthText, buf);
    FfiConverterOptionalULong.INSTANCE.writeValue(value.optionalNumber, buf);
  }

  public long computeSize(@NonNull  ChatArtifact value) {
    long size = 0;
    size += FfiConverterString.INSTANCE.computeSize(value.firstText);
    size += FfiConverterString.INSTANCE.computeSize(value.secondText);
    size += FfiConverterString.INSTANCE.computeSize(value.thirdText);
    size += FfiConverterString.INSTANCE.computeSize(value.fourthText);
    // Each term matches one write call above, so the total equals the bytes write produces as long
    // as each helper's size and write agree.
    size += FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.optionalNumber);
    return size;
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifact) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((ChatArtifact) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((ChatArtifact) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ChatArtifact) value);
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

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull  ChatArtifact value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ChatArtifact read(@NonNull  ByteBuffer buf ) {
    // The four strings are read by position, so this argument order must mirror the write order or
    // the texts land in the wrong fields.
    return new ChatArtifact(
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterOptionalULong.INSTANCE.read(buf)
    );
  }

  @NonNull
  public ChatArtifact liftValue(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  @NonNull
  public ChatArtifact liftFromRustBufferDirect(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  public FfiConverterTypeLayout(int i) {}
}

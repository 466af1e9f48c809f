/*
 * Converts a ChatModelSelectionResult, made of a string selectedMode and a boolean
 * persistenceFailed, to and from its RustBuffer form. The string is written first through
 * StringConverter and the flag follows as one byte; read consumes them in that same order.
 * computeSize adds the string's reported size to one byte for the flag, and allocationSize returns
 * that sum. The Object overrides cast and delegate to these typed methods. Lowering and lifting
 * run through FfiConverter.DefaultImpls with the stateless INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatModelSelectionResult;
import android.annotation.NonNull;

public final class FfiConverterTypeBlockState implements FfiConverter {
  public FfiConverterTypeBlockState() {}

  @NonNull
  public static final FfiConverterTypeBlockState INSTANCE = new FfiConverterTypeBlockState(0);

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull  ChatModelSelectionResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  public void write(@NonNull  ChatModelSelectionResult value, @NonNull  ByteBuffer buf) {
    StringConverter.INSTANCE.write(value.selectedMode, buf);
    // the boolean is stored as a single byte
    buf.put((byte) (value.persistenceFailed ? 1 : 0));
  }

  public long computeSize(@NonNull  ChatModelSelectionResult value) {
    long size = 0;
    size += StringConverter.INSTANCE.size(value.selectedMode);
    // One byte for persistenceFailed: if StringConverter reports N bytes for selectedMode, the
    // total is N + 1.
    size += 1;
    return size;
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelSelectionResult) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    // The cast gives the argument the static type ChatModelSelectionResult, so the typed overload
    // is chosen instead of this method calling itself.
    write((ChatModelSelectionResult) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((ChatModelSelectionResult) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ChatModelSelectionResult) value);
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
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull  ChatModelSelectionResult value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ChatModelSelectionResult read(@NonNull  ByteBuffer buf ) {
    // Java evaluates constructor arguments left to right, so the string is consumed before the
    // flag byte, matching write.
    return new ChatModelSelectionResult(
      StringConverter.INSTANCE.read(buf),
      BooleanReader.read(BooleanConverter.INSTANCE, buf)
    );
  }

  @NonNull
  public ChatModelSelectionResult liftValue(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  @NonNull
  public ChatModelSelectionResult liftFromRustBufferDirect(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  public FfiConverterTypeBlockState(int i) {}
}

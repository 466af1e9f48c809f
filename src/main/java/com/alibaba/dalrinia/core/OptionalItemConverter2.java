/*
 * Encodes a nullable DesktopRemoteHomeTaskExit as a presence byte, followed by the value only when
 * one exists. StateSnapshotConverter does the actual encoding, sizing and decoding of a present
 * value, so this class adds just the one-byte flag around it. Typed overloads receive the
 * Object-typed calls after a cast. Every lift and lower entry point delegates to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHomeTaskExit;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalItemConverter2 implements FfiConverter {
  @NonNull
  public final static OptionalItemConverter2 INSTANCE = new OptionalItemConverter2(0);

  public OptionalItemConverter2() {
  }

  @Override
  public DesktopRemoteHomeTaskExit lift(RustBuffer.ByValue byValue) {
    return (DesktopRemoteHomeTaskExit) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHomeTaskExit) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    write((DesktopRemoteHomeTaskExit) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((DesktopRemoteHomeTaskExit) value);
  }

  @Override
  public Object liftValue(Object value) {
    return (DesktopRemoteHomeTaskExit) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public DesktopRemoteHomeTaskExit liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (DesktopRemoteHomeTaskExit) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  /**
   * The flag adds one byte to StateSnapshotConverter's size: a value it sizes at 12 gives 13, and
   * null gives 1.
   */
  public long allocationSize(@Nullable DesktopRemoteHomeTaskExit value) {
    // one presence byte, followed by the value when there is one
    return (value == null) ? 1 : StateSnapshotConverter.INSTANCE.allocationSize(value) + 1;
  }

  @Nullable
  public DesktopRemoteHomeTaskExit liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Nullable
  public DesktopRemoteHomeTaskExit liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable DesktopRemoteHomeTaskExit value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@Nullable DesktopRemoteHomeTaskExit value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public DesktopRemoteHomeTaskExit read(@NonNull ByteBuffer byteBuffer) {

    byteBuffer.getClass();

    // A 0 flag yields null without touching further bytes; any nonzero flag means a value follows.
    if (byteBuffer.get() == (byte) 0) {
      return null;
    } else {
      // The flag is already consumed, so StateSnapshotConverter reads from the start of the
      // value's bytes.
      return StateSnapshotConverter.INSTANCE.read(byteBuffer);
    }

  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((DesktopRemoteHomeTaskExit) value);
  }

  public void write(@Nullable DesktopRemoteHomeTaskExit value, @NonNull ByteBuffer byteBuffer) {
    // The value itself may be null, so only the buffer gets a null check.
    byteBuffer.getClass();

    if (value == null) {
      byteBuffer.put((byte) 0);
    } else {
      // Writing 1 before the value keeps the layout in step with read, which checks this byte
      // before delegating.
      byteBuffer.put((byte) 1);
      StateSnapshotConverter.INSTANCE.write(value, byteBuffer);
    }
  }

  public OptionalItemConverter2(int i) {
  }
}

/*
 * Encodes a nullable AttachmentLocator as one presence byte, followed by
 * AttachmentLocatorConverter's encoding of the value when it is present. The flag is 0 for null
 * and 1 otherwise, and read returns null only for a 0. Object-typed overrides cast and forward to
 * the typed methods. The lift and lower entry points route through FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AttachmentLocator;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalRecordConverter7 implements FfiConverter {
  @NonNull
  public final static OptionalRecordConverter7 INSTANCE = new OptionalRecordConverter7(0);

  public OptionalRecordConverter7() {
  }

  @Override
  public AttachmentLocator lift(RustBuffer.ByValue byValue) {
    return (AttachmentLocator) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AttachmentLocator) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    write((AttachmentLocator) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((AttachmentLocator) value);
  }

  @Override
  public Object liftValue(Object value) {
    return (AttachmentLocator) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public AttachmentLocator liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (AttachmentLocator) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  /**
   * The size is the inner size plus the flag: a locator sized at 40 bytes gives 41, and null gives
   * 1.
   */
  public long allocationSize(@Nullable AttachmentLocator value) {
    // one presence byte, followed by the value when there is one
    return (value == null) ? 1 : AttachmentLocatorConverter.INSTANCE.allocationSize(value) + 1;
  }

  @Nullable
  public AttachmentLocator liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Nullable
  public AttachmentLocator liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable AttachmentLocator value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@Nullable AttachmentLocator value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public AttachmentLocator read(@NonNull ByteBuffer byteBuffer) {

    byteBuffer.getClass();

    // The flag byte is consumed in both branches. A nonzero flag means
    // AttachmentLocatorConverter's bytes follow.
    if (byteBuffer.get() == (byte) 0) {
      return null;
    } else {
      // Decoding resumes right after the flag, at the start of the locator's own encoding.
      return AttachmentLocatorConverter.INSTANCE.read(byteBuffer);
    }

  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((AttachmentLocator) value);
  }

  public void write(@Nullable AttachmentLocator value, @NonNull ByteBuffer byteBuffer) {
    // The value may be null, so only the buffer is null-checked.
    byteBuffer.getClass();

    if (value == null) {
      byteBuffer.put((byte) 0);
    } else {
      // The flag is written before the value so read can decide from it whether to decode.
      byteBuffer.put((byte) 1);
      AttachmentLocatorConverter.INSTANCE.write(value, byteBuffer);
    }
  }

  public OptionalRecordConverter7(int i) {
  }
}

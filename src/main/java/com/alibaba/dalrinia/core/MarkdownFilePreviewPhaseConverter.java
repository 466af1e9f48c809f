/*
 * Converts MarkdownFilePreviewPhase constants to and from a single four-byte int, the constant's
 * ordinal plus one. read decodes and writeValue encodes. The untyped FfiConverter overrides cast
 * their Object argument and delegate to those two or to FfiConverter.DefaultImpls for RustBuffer
 * values. Constant order is part of the encoding, so reordering or inserting
 * MarkdownFilePreviewPhase constants changes the meaning of stored numbers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class MarkdownFilePreviewPhaseConverter implements FfiConverter {
  /**
   * Shared instance, built through the int constructor, whose argument is not used.
   */
  @NonNull public static final MarkdownFilePreviewPhaseConverter INSTANCE = new MarkdownFilePreviewPhaseConverter(0);

  public MarkdownFilePreviewPhaseConverter() {
  }

  @NonNull
  @Override
  public MarkdownFilePreviewPhase read(@NonNull ByteBuffer buf) {
    buf.getClass();
    try {
      // Subtracting one undoes the shift in writeValue, so 1 selects the first constant. An
      // out-of-range number, such as 0, fails the array index and is caught below.
      return MarkdownFilePreviewPhase.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public long computeEnumSize(@NonNull MarkdownFilePreviewPhase value) {
    value.getClass();
    return 4L;
  }

  public void writeValue(@NonNull MarkdownFilePreviewPhase value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    // Adds one to the ordinal; for example, the first constant, ordinal 0, is written as 1.
    buf.putInt(value.ordinal() + 1);
  }

  @Override
  public MarkdownFilePreviewPhase lift(RustBuffer.ByValue value) {
    return (MarkdownFilePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MarkdownFilePreviewPhase) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((MarkdownFilePreviewPhase) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // The encoding is always one int, so 4 is returned whichever phase is passed.
    computeEnumSize((MarkdownFilePreviewPhase) value);
    return 4L;
  }

  @Override
  public MarkdownFilePreviewPhase liftFfi(Object value) {
    // The Object must be a RustBuffer.ByValue; any other type fails at this cast.
    return (MarkdownFilePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public MarkdownFilePreviewPhase liftFromRustBuffer(RustBuffer.ByValue value) {
    return (MarkdownFilePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public MarkdownFilePreviewPhase liftTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public MarkdownFilePreviewPhase liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerTyped(@NonNull MarkdownFilePreviewPhase value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull MarkdownFilePreviewPhase value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((MarkdownFilePreviewPhase) value);
  }

  public MarkdownFilePreviewPhaseConverter(int i) {
  }
}

/*
 * Maps ChatQuestionPrimaryAction constants to one-based int tags and back, so they can be lowered
 * into and lifted from a RustBuffer. A write puts ordinal() + 1 into the buffer at its current
 * position, in the buffer's byte order. A read consumes one int and indexes values() with tag - 1.
 * Lowering and lifting both hand off to FfiConverter.DefaultImpls with this converter, while the
 * Object overrides only cast and forward. The class holds no state and is reached through its
 * shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatQuestionPrimaryAction implements FfiConverter {
  public FfiConverterChatQuestionPrimaryAction() {}

  @NonNull
  public static final FfiConverterChatQuestionPrimaryAction INSTANCE = new FfiConverterChatQuestionPrimaryAction(0);

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull  ChatQuestionPrimaryAction value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionPrimaryAction) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeEnum((ChatQuestionPrimaryAction) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return enumAllocationSize((ChatQuestionPrimaryAction) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ChatQuestionPrimaryAction) value);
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

  @Override
  @NonNull
  public ChatQuestionPrimaryAction read(@NonNull  ByteBuffer buf ) {
    int ordinal = buf.getInt();
    try {
      // Example: the second constant is written as 2 and read back as values()[1], so the
      // declaration order of the enum's constants fixes the wire tags.
      return ChatQuestionPrimaryAction.values()[(ordinal - 1)];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public void writeEnum(@NonNull  ChatQuestionPrimaryAction value, @NonNull  ByteBuffer buf) {
    // Adding one keeps tag 0 out of use, and read then rejects a 0.
    buf.putInt(value.ordinal() + 1);
  }

  public long enumAllocationSize(@NonNull  ChatQuestionPrimaryAction value) {
    return 4;
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull  ChatQuestionPrimaryAction value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull
  public ChatQuestionPrimaryAction liftValue(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  @NonNull
  public ChatQuestionPrimaryAction liftFromRustBufferDirect(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  public FfiConverterChatQuestionPrimaryAction(int i) {}
}

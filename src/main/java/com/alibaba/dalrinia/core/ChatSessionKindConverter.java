/*
 * Writes each ChatSessionKind as a 4-byte int of ordinal + 1 and reads such an int back into the
 * constant at that position. The encoding relies only on the declaration order of the enum. lift
 * and lower hand this converter to FfiConverter.DefaultImpls, which works with read, write and
 * allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class ChatSessionKindConverter implements FfiConverter {
  /**
   * Shared stateless converter used by every caller.
   */
  @NonNull
  public static final ChatSessionKindConverter INSTANCE = new ChatSessionKindConverter(0);

  public ChatSessionKindConverter() {
  }

  @Override
  public ChatSessionKind lift(RustBuffer.ByValue byValue) {
    return (ChatSessionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSessionKind) value);
  }

  @Override
  public void write(Object value, ByteBuffer buffer) {
    write((ChatSessionKind) value, buffer);
  }

  @Override
  public long allocationSize(Object value) {
    // The typed computeSize is called only to reject null; the answer is fixed at 4 bytes.
    computeSize((ChatSessionKind) value);
    return 4L;
  }

  @Override
  public ChatSessionKind liftFfi(Object value) {
    return (ChatSessionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ChatSessionKind liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (ChatSessionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long computeSize(@NonNull ChatSessionKind chatSessionKind) {
    chatSessionKind.getClass();
    return 4L;
  }

  @NonNull
  public ChatSessionKind liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public ChatSessionKind liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ChatSessionKind value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull ChatSessionKind value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ChatSessionKind read(@NonNull ByteBuffer buffer) {
    buffer.getClass();
    try {
      // For example, a stored 2 maps to index 1, the second constant. 0 maps to index -1, and that
      // ArrayIndexOutOfBoundsException is caught as an IndexOutOfBoundsException.
      return ChatSessionKind.values()[buffer.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // Out-of-range tags are turned into a runtime failure carrying the index error as cause.
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ChatSessionKind) value);
  }

  public void write(@NonNull ChatSessionKind chatSessionKind, @NonNull ByteBuffer buffer) {
    chatSessionKind.getClass();
    buffer.getClass();
    // The tag is 1-based so that read's "- 1" recovers the ordinal. Inserting a constant in the
    // middle of the enum shifts the tags of every constant after it.
    buffer.putInt(chatSessionKind.ordinal() + 1);
  }

  public ChatSessionKindConverter(int i) {
  }
}

/*
 * Maps ChatPromptRecoveryAction constants to a 4-byte int equal to the ordinal plus one, and maps
 * such ints back to constants. The wire value therefore depends on the declaration order of the
 * enum constants. Each value has the same fixed size, and lift and lower pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class ChatPromptRecoveryActionConverter implements FfiConverter {
  /**
   * Single shared instance; the converter holds no fields, so it can be reused everywhere.
   */
  @NonNull
  public static final ChatPromptRecoveryActionConverter INSTANCE = new ChatPromptRecoveryActionConverter(0);

  public ChatPromptRecoveryActionConverter() {
  }

  @Override
  public ChatPromptRecoveryAction lift(RustBuffer.ByValue byValue) {
    return (ChatPromptRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptRecoveryAction) value);
  }

  @Override
  public void write(Object value, ByteBuffer buffer) {
    write((ChatPromptRecoveryAction) value, buffer);
  }

  @Override
  public long allocationSize(Object value) {
    // computeSize is called only for its null check. The size is the 4-byte tag for every
    // constant.
    computeSize((ChatPromptRecoveryAction) value);
    return 4L;
  }

  @Override
  public ChatPromptRecoveryAction liftFfi(Object value) {
    return (ChatPromptRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ChatPromptRecoveryAction liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (ChatPromptRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long computeSize(@NonNull ChatPromptRecoveryAction chatPromptRecoveryAction) {
    chatPromptRecoveryAction.getClass();
    return 4L;
  }

  @NonNull
  public ChatPromptRecoveryAction liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public ChatPromptRecoveryAction liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ChatPromptRecoveryAction value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull ChatPromptRecoveryAction value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ChatPromptRecoveryAction read(@NonNull ByteBuffer buffer) {
    buffer.getClass();
    try {
      // Tag n selects values()[n-1], so tag 1 gives the first constant. Tag 0, a negative tag or
      // one past the constant count raises ArrayIndexOutOfBoundsException, which the catch below
      // handles.
      return ChatPromptRecoveryAction.values()[buffer.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // The index error is passed as the cause, so the out-of-range tag is reported with the
      // original exception attached.
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ChatPromptRecoveryAction) value);
  }

  public void write(@NonNull ChatPromptRecoveryAction chatPromptRecoveryAction, @NonNull ByteBuffer buffer) {
    chatPromptRecoveryAction.getClass();
    buffer.getClass();
    // Adding 1 keeps tags starting at 1, matching the subtraction in read. Reordering the
    // constants would change the number each one is written as.
    buffer.putInt(chatPromptRecoveryAction.ordinal() + 1);
  }

  public ChatPromptRecoveryActionConverter(int i) {
  }
}

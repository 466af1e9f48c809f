package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Maps each ConversationRenameInputError to a 4-byte int and back. The int for a variant is its
 * ordinal plus one, so reordering the enum constants changes the value each constant is sent as.
 */
public final class ConversationRenameInputErrorConverter2 implements FfiConverter {

  @NonNull3
  public static final ConversationRenameInputErrorConverter2 INSTANCE = new ConversationRenameInputErrorConverter2(0);

  public ConversationRenameInputErrorConverter2() {}

  @Override
  public Object lift(RustBuffer.ByValue value) {
    return (ConversationRenameInputError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object lowerTo) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationRenameInputError) lowerTo);
  }

  @Override
  public void write(Object writeTo, ByteBuffer cursor) {
    writeValue((ConversationRenameInputError) writeTo, cursor);
  }

  @Override
  public long allocationSize(Object value) {
    sizeOf((ConversationRenameInputError) value);
    // The size is fixed at 4 bytes for every variant. sizeOf is called only for its null check on
    // the value.
    return 4L;
  }

  @Override
  public Object liftFfi(Object value) {
    return (ConversationRenameInputError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ConversationRenameInputError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  public long sizeOf(@unnamed.NonNull3 ConversationRenameInputError value) {
    // Throws NullPointerException on a null value before any size is reported.
    value.getClass();
    return 4;
  }

  @NonNull3
  public ConversationRenameInputError liftValue(@unnamed.NonNull3 RustBuffer.ByValue lift) {
    return (ConversationRenameInputError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, lift);
  }

  @NonNull3
  public ConversationRenameInputError liftValueDirect(@unnamed.NonNull3 RustBuffer.ByValue liftFromRustBuffer) {
    return (ConversationRenameInputError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
  }

  @NonNull3
  public RustBuffer.ByValue lowerValue(@NonNull3 ConversationRenameInputError value) {
    return lowerToRustBuffer(value);
  }

  @NonNull3
  public RustBuffer.ByValue lowerValueDirect(@NonNull3 ConversationRenameInputError value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull3
  public ConversationRenameInputError read(@unnamed.NonNull3 ByteBuffer buf) {
    buf.getClass();
    try {
      // Enum variants are encoded as 1-based ordinals.
      return ConversationRenameInputError.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // A read int of 0, a negative one, or one above the variant count ends up here.
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ConversationRenameInputError) value);
  }

  public void writeValue(@unnamed.NonNull3 ConversationRenameInputError value, @NonNull3 ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    // The first variant writes 1. This must stay the inverse of the minus one in read.
    buf.putInt(value.ordinal() + 1);
  }

  public ConversationRenameInputErrorConverter2(int i) {}
}

/*
 * Converts ConversationRenameInputError enum values to and from the byte form passed over the FFI
 * boundary, encoding each variant as a 4-byte int equal to its ordinal plus one. The Object-typed
 * interface methods cast their argument and delegate to the typed writeValue, sizeOf and read. The
 * lift and lower methods hand this converter and a RustBuffer to FfiConverter.DefaultImpls. The
 * shared INSTANCE holds no fields, so one object can serve every call.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ConversationRenameInputErrorConverter2 implements FfiConverter {

  /**
   * Shared instance built through the int constructor, whose argument is ignored.
   */
  @NonNull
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
    // sizeOf is called only for its null check on the cast value; its result is dropped and the
    // fixed 4 bytes of the encoded int are returned instead.
    sizeOf((ConversationRenameInputError) value);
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

  public long sizeOf(@NonNull ConversationRenameInputError value) {
    // getClass() serves as a null check, throwing NullPointerException for a null value before any
    // size is returned.
    value.getClass();
    return 4;
  }

  @NonNull
  public ConversationRenameInputError liftValue(@NonNull RustBuffer.ByValue lift) {
    return (ConversationRenameInputError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, lift);
  }

  @NonNull
  public ConversationRenameInputError liftValueDirect(@NonNull RustBuffer.ByValue liftFromRustBuffer) {
    return (ConversationRenameInputError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ConversationRenameInputError value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull ConversationRenameInputError value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ConversationRenameInputError read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // A read value of 0, or one above the variant count, gives an out-of-range index that the
    // catch below reports as an invalid enum value; with three variants, 3 maps to the last one
    // while 0 and 4 fail.
    try {
      // Enum variants are encoded as 1-based ordinals.
      return ConversationRenameInputError.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      // This null is returned only if throwAsRuntime returns normally.
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ConversationRenameInputError) value);
  }

  public void writeValue(@NonNull ConversationRenameInputError value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    // Adding one keeps the encoding 1-based to match the minus one in read, so ordinal 0 is
    // written as 1.
    buf.putInt(value.ordinal() + 1);
  }

  public ConversationRenameInputErrorConverter2(int i) {}
}

/*
 * Converts ConversationDirectoryEffectKind constants to and from a 4-byte int tag. write stores
 * ordinal() + 1, and read subtracts 1 and indexes values(), so the tags follow the constants'
 * declaration order. Every value occupies exactly 4 bytes. The Object-typed overrides cast and
 * forward to the typed methods, and the whole-buffer lift and lower methods delegate to
 * FfiConverter.DefaultImpls. One shared instance is made in the static block.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

public final class FfiConverterTypeConversationDirectoryEffectKind implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeConversationDirectoryEffectKind INSTANCE;

  public FfiConverterTypeConversationDirectoryEffectKind() {}

  @Override
  public ConversationDirectoryEffectKind lift(RustBuffer.ByValue value) {
    return (ConversationDirectoryEffectKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectoryEffectKind) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer buf) {
    write((ConversationDirectoryEffectKind) obj, buf);
  }

  @Override
  public long allocationSize(Object obj) {
    // The typed call is made only for its null check; the size is always the fixed 4-byte tag.
    allocationSize((ConversationDirectoryEffectKind) obj);
    return 4;
  }

  @Override
  public ConversationDirectoryEffectKind liftFfi(Object obj) {
    return (ConversationDirectoryEffectKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public ConversationDirectoryEffectKind liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (ConversationDirectoryEffectKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Every constant encodes as a single 4-byte int, so the size does not depend on which constant
   * is passed.
   */
  public long allocationSize(@NonNull ConversationDirectoryEffectKind value) {
    value.getClass();
    return 4;
  }

  @NonNull
  public ConversationDirectoryEffectKind liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public ConversationDirectoryEffectKind liftFromBytes(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull ConversationDirectoryEffectKind value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBytes(@NonNull ConversationDirectoryEffectKind value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ConversationDirectoryEffectKind read(@NonNull ByteBuffer buf) {
    // getClass throws NullPointerException on a null buffer before anything is read.
    buf.getClass();
    ConversationDirectoryEffectKind result;
    try {
      ConversationDirectoryEffectKind[] values = ConversationDirectoryEffectKind.values();
      // Variants are encoded 1-based
      int ordinal = buf.getInt() - 1;
      // For example, tag 1 gives index 0, the first constant. Tag 0 gives index -1, and any tag
      // above the constant count runs past the end; both throw ArrayIndexOutOfBoundsException,
      // which is caught below.
      result = values[ordinal];
    } catch (IndexOutOfBoundsException e) {
      // The out-of-range failure is handed to ExceptionUtils.throwAsRuntime with the cause. The
      // null assignment only keeps result definitely assigned if that call returns.
      ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      result = null;
    }
    return result;
  }

  @Override
  public RustBuffer.ByValue lower(Object obj) {
    return lowerToRustBuffer((ConversationDirectoryEffectKind) obj);
  }

  public void write(@NonNull ConversationDirectoryEffectKind value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    // The tag comes from ordinal(), so reordering or inserting constants changes the encoded value
    // of every constant after the change.
    buf.putInt(value.ordinal() + 1);
  }

  public FfiConverterTypeConversationDirectoryEffectKind(int i) {}

  static {
    // Built with the int constructor; callers share this one stateless instance.
    INSTANCE = new FfiConverterTypeConversationDirectoryEffectKind(0);
  }
}

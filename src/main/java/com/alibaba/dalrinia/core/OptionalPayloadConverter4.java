/*
 * Wraps ChatUserMessagePresentation in an optional encoding: a leading byte of 0 for null or 1 for
 * present, then FfiConverterTypeDesktopConfig's encoding of the value. Sizing, reading and writing
 * all delegate the value part to that converter and handle only the flag themselves. The
 * Object-typed methods cast to ChatUserMessagePresentation and call the typed versions. Lift and
 * lower calls reach FfiConverter.DefaultImpls with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatUserMessagePresentation;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalPayloadConverter4 implements FfiConverter {
  @NonNull
  public final static OptionalPayloadConverter4 INSTANCE = new OptionalPayloadConverter4(0);

  public OptionalPayloadConverter4() {
  }

  @Override
  public ChatUserMessagePresentation lift(RustBuffer.ByValue byValue) {
    return (ChatUserMessagePresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUserMessagePresentation) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    write((ChatUserMessagePresentation) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((ChatUserMessagePresentation) value);
  }

  @Override
  public Object liftValue(Object value) {
    return (ChatUserMessagePresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ChatUserMessagePresentation liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (ChatUserMessagePresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  /**
   * Adds the flag byte to the inner size: a present value sized at 30 bytes reports 31, and null
   * reports 1.
   */
  public long allocationSize(@Nullable ChatUserMessagePresentation value) {
    // one presence byte, followed by the value when there is one
    return (value == null) ? 1 : FfiConverterTypeDesktopConfig.INSTANCE.allocationSize(value) + 1;
  }

  @Nullable
  public ChatUserMessagePresentation liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Nullable
  public ChatUserMessagePresentation liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable ChatUserMessagePresentation value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@Nullable ChatUserMessagePresentation value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public ChatUserMessagePresentation read(@NonNull ByteBuffer byteBuffer) {

    byteBuffer.getClass();

    // Reading the flag advances the buffer by one byte whether or not a value follows. Any nonzero
    // flag counts as present.
    if (byteBuffer.get() == (byte) 0) {
      return null;
    } else {
      // The inner converter sees the buffer positioned just after the flag.
      return FfiConverterTypeDesktopConfig.INSTANCE.read(byteBuffer);
    }

  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((ChatUserMessagePresentation) value);
  }

  public void write(@Nullable ChatUserMessagePresentation value, @NonNull ByteBuffer byteBuffer) {
    // A null value is valid input and is encoded as a single 0 byte, so no null check is made on
    // it.
    byteBuffer.getClass();

    if (value == null) {
      byteBuffer.put((byte) 0);
    } else {
      // The 1 flag must precede the value because read decides from this byte whether to decode
      // anything.
      byteBuffer.put((byte) 1);
      FfiConverterTypeDesktopConfig.INSTANCE.write(value, byteBuffer);
    }
  }

  public OptionalPayloadConverter4(int i) {
  }
}

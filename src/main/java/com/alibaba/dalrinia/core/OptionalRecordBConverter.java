/*
 * Encodes an optional ScheduledSessionHistorySubscription as a presence byte followed, when
 * present, by what ObjectPointerConverter writes for it. Absence is the single byte 0. A present
 * value is sized as a fixed nine bytes instead of being measured. The untyped FfiConverter methods
 * cast their Object argument and forward to read, computeSize and writeValue, or to
 * FfiConverter.DefaultImpls for RustBuffer values.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalRecordBConverter implements FfiConverter {
  /**
   * Shared instance, made with the int constructor, which ignores its argument.
   */
  @NonNull public static final OptionalRecordBConverter INSTANCE = new OptionalRecordBConverter(0);

  public OptionalRecordBConverter() {
  }

  @Nullable
  @Override
  public ScheduledSessionHistorySubscription read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // Flag 0 returns null immediately. Every other flag value leads to reading the object from the
    // bytes that follow.
    if (0 == buf.get()) {
      return null;
    }
    // ObjectPointerConverter rebuilds the ScheduledSessionHistorySubscription from the bytes after
    // the flag.
    return ObjectPointerConverter.INSTANCE.read(buf);
  }

  public long computeSize(@Nullable ScheduledSessionHistorySubscription value) {
    if (value == null) {
      return 1L;
    }
    ObjectPointerConverter.INSTANCE.getClass();
    // One flag byte plus eight counted for the object gives 9. This agrees with writeValue only
    // while ObjectPointerConverter writes eight bytes.
    return 9L;
  }

  public void writeValue(@Nullable ScheduledSessionHistorySubscription value, @NonNull ByteBuffer buf) {
    buf.getClass();
    if (value == null) {
      buf.put((byte) (0 & 0xff));
    } else {
      buf.put((byte) (1 & 0xff));
      // The flag 1 is written before the object's bytes, the order that read expects.
      ObjectPointerConverter.INSTANCE.writeValue(value, buf);
    }
  }

  @Override
  public ScheduledSessionHistorySubscription lift(RustBuffer.ByValue value) {
    return (ScheduledSessionHistorySubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistorySubscription) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((ScheduledSessionHistorySubscription) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((ScheduledSessionHistorySubscription) value);
  }

  @Override
  public ScheduledSessionHistorySubscription liftFfi(Object value) {
    return (ScheduledSessionHistorySubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ScheduledSessionHistorySubscription liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ScheduledSessionHistorySubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public ScheduledSessionHistorySubscription liftTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public ScheduledSessionHistorySubscription liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerTyped(@Nullable ScheduledSessionHistorySubscription value) {
    // A null argument is accepted and lowers to the single 0 flag byte.
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBufferTyped(@Nullable ScheduledSessionHistorySubscription value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ScheduledSessionHistorySubscription) value);
  }

  public OptionalRecordBConverter(int i) {
  }
}

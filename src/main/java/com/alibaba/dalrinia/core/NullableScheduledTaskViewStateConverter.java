/*
 * Encodes an optional ScheduledTaskViewState as a presence byte plus, when the value is present,
 * the record produced by FfiConverterTaskRecord. Unlike the fixed-size optionals, its allocation
 * size depends on the value, since the record converter is asked how large this particular record
 * is. The methods writeValue and read use the same tag-then-record layout. The RustBuffer entry
 * points go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduledTaskViewState;

public final class NullableScheduledTaskViewStateConverter implements FfiConverterRustBuffer {
  @NonNull public static final NullableScheduledTaskViewStateConverter INSTANCE = new NullableScheduledTaskViewStateConverter(0);

  public NullableScheduledTaskViewStateConverter() {}

  @Override
  public ScheduledTaskViewState lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((ScheduledTaskViewState) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // Forwards to the typed overload, so a null is sized as 1 byte.
    return allocationSize((ScheduledTaskViewState) value);
  }

  @Override
  public Object liftFfiValue(Object value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ScheduledTaskViewState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long allocationSize(@Nullable ScheduledTaskViewState v) {
    if (v == null) {
      return 1L;
    } else {
      // Adds the tag byte to the record's own size. For example, a record that
      // FfiConverterTaskRecord sizes at 30 bytes gives 31 here.
      return FfiConverterTaskRecord.INSTANCE.allocationSize(v) + 1L;
    }
  }

  @Nullable
  public ScheduledTaskViewState liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (ScheduledTaskViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Nullable
  public ScheduledTaskViewState liftFromBufferStrict(@NonNull RustBuffer.ByValue rbuf) {
    return (ScheduledTaskViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@Nullable ScheduledTaskViewState value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferDirect(@Nullable ScheduledTaskViewState value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public ScheduledTaskViewState read(@NonNull ByteBuffer buf) {
    // The tag byte is consumed before the check, so the record read starts right after it; only 0
    // means absent.
    if (buf.get() == 0) {
      return null;
    }
    return FfiConverterTaskRecord.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer(value);
  }

  public void writeValue(@Nullable ScheduledTaskViewState value, @NonNull ByteBuffer buf) {
    // The tag is written before the record because read tests it before decoding anything.
    if (value == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      FfiConverterTaskRecord.INSTANCE.writeRecord(value, buf);
    }
  }

  public NullableScheduledTaskViewStateConverter(int i) {}
}

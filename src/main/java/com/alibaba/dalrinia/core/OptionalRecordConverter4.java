/*
 * Encodes a nullable ChatReceivedRemoteFile as a one-byte presence flag followed, when present, by
 * the record encoding of RangeConverter2. read checks the flag before delegating, and
 * allocationSize adds one byte to RangeConverter2's size, matching write. The lift and lower
 * methods move whole values through FfiConverter.DefaultImpls with this converter as the codec.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatReceivedRemoteFile;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalRecordConverter4 implements FfiConverterRustBuffer {

  @NonNull
  public static final OptionalRecordConverter4 INSTANCE = new OptionalRecordConverter4(0);

  public OptionalRecordConverter4() { }

  public OptionalRecordConverter4(int i) { }

  @Override
  @Nullable
  public ChatReceivedRemoteFile read(@NonNull ByteBuffer buf) {
    boolean isNull;
    // Any nonzero flag byte counts as present, not only 1.
    isNull = buf.get() == 0;
    return isNull ? null : RangeConverter2.INSTANCE.read(buf);
  }

  public void write(@Nullable ChatReceivedRemoteFile value, @NonNull ByteBuffer buf) {
    if (value == null) {
      // Null is written as the flag byte alone, with no record bytes after it.
      buf.put((byte)0);
    } else {
      buf.put((byte)1);
      RangeConverter2.INSTANCE.write(value, buf);
    }

  }

  public long allocationSize(@Nullable ChatReceivedRemoteFile actual) {
    // Example: a record sized 30 bytes by RangeConverter2 gives 31; null gives 1.
    return actual == null ? 1L : 1L + RangeConverter2.INSTANCE.allocationSize(actual);
  }

  @Override
  public ChatReceivedRemoteFile lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public ChatReceivedRemoteFile liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    // The cast limits lowering to ChatReceivedRemoteFile values or null; other types fail with
    // ClassCastException.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatReceivedRemoteFile) value);
  }

  @Override
  public long allocationSize(Object value) {
    // Routes the untyped call to the typed overload, so null is sized as the 1-byte flag.
    return this.allocationSize((ChatReceivedRemoteFile) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ChatReceivedRemoteFile) value);
  }

  @Override
  public ChatReceivedRemoteFile liftFfi(Object obj) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer byteBuffer) {
    write((ChatReceivedRemoteFile) obj, byteBuffer);
  }

  @Nullable
  public ChatReceivedRemoteFile liftBuffer(@NonNull RustBuffer.ByValue buffer) {
    // Returns null when the buffer's flag byte is 0.
    return (ChatReceivedRemoteFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @Nullable
  public ChatReceivedRemoteFile liftRawBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (ChatReceivedRemoteFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@Nullable ChatReceivedRemoteFile value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRawBuffer(@Nullable ChatReceivedRemoteFile value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
}

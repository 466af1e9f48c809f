/*
 * Serializes ChatComposerAttachmentInput records field by field into a byte buffer and back, so
 * the record crosses the native boundary inside a RustBuffer rather than as a pointer. write and
 * read walk the same six fields in the same order: a context handled by
 * ChatComposerContextConverter, two strings, an 8-byte byte count, and two more strings. sizeOf,
 * reached through allocationSize, adds up the same fields. Every lift and lower variant ends in
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatComposerAttachmentInput;
import android.annotation.NonNull;

public final class RecordConverter11 implements FfiConverter {
  @NonNull
  public static final RecordConverter11 INSTANCE = new RecordConverter11(0);

  public RecordConverter11() {}

  @Override
  public ChatComposerAttachmentInput lift(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerAttachmentInput) value);
  }

  @Override
  public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
    write((ChatComposerAttachmentInput) value, buf);
  }

  @Override
  public long allocationSize(@NonNull Object value) {
    return sizeOf((ChatComposerAttachmentInput) value);
  }

  @Override
  public ChatComposerAttachmentInput liftFfi(Object value) {
    // The raw value must already be a RustBuffer.ByValue; any other type fails the cast.
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ChatComposerAttachmentInput liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * This must list the same fields as write. If a field were written but not counted here, the
   * reported size would fall short of what write puts in the buffer.
   */
  public long sizeOf(@NonNull ChatComposerAttachmentInput value) {
    // The byte count is written as a fixed 8-byte long.
    return ChatComposerContextConverter.INSTANCE.sizeOf(value.getContext()) +
           FfiConverterString.INSTANCE.computeSize(value.getAttachmentId()) +
           FfiConverterString.INSTANCE.computeSize(value.getFileName()) +
           8L +
           FfiConverterString.INSTANCE.computeSize(value.getMimeType()) +
           FfiConverterString.INSTANCE.computeSize(value.getUploadNameSeed());
  }

  @NonNull
  public ChatComposerAttachmentInput liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public ChatComposerAttachmentInput liftRaw(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ChatComposerAttachmentInput v) {
    // This goes through the Object overload, which casts back and reaches the same DefaultImpls
    // call that lowerRaw makes directly.
    return lowerToRustBuffer(v);
  }

  @NonNull
  public RustBuffer.ByValue lowerRaw(@NonNull ChatComposerAttachmentInput v) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
  }

  @Override
  @NonNull
  public ChatComposerAttachmentInput read(@NonNull ByteBuffer buf) {
    // Java evaluates constructor arguments left to right, so these reads consume the fields in the
    // order write produced them. Swapping two arguments would shift every later field.
    return new ChatComposerAttachmentInput(
        ChatComposerContextConverter.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        buf.getLong(),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf));
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    // Unlike the pointer converters, lowering a record yields a whole RustBuffer that holds the
    // serialized fields.
    return lowerToRustBuffer((ChatComposerAttachmentInput) value);
  }

  public void write(@NonNull ChatComposerAttachmentInput value, @NonNull ByteBuffer buf) {
    ChatComposerContextConverter.INSTANCE.write(value.getContext(), buf);
    FfiConverterString.INSTANCE.write(value.getAttachmentId(), buf);
    FfiConverterString.INSTANCE.write(value.getFileName(), buf);
    // The byte count sits between fileName and mimeType in both directions, and read recovers it
    // with getLong at the same position.
    buf.putLong(value.getByteCount());
    FfiConverterString.INSTANCE.write(value.getMimeType(), buf);
    FfiConverterString.INSTANCE.write(value.getUploadNameSeed(), buf);
  }

  public RecordConverter11(int i) {}

}

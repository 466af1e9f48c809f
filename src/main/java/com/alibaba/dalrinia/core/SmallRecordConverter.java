/*
 * Converts a Card record to and from the byte layout used across the native boundary. write emits
 * id through FfiConverterString, title and description through StringConverter, then a one-byte
 * enabled flag, and read consumes the same four fields in that order. computeSize adds the three
 * string sizes to one byte for the flag. The Object-typed overrides cast and forward to these
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.Card;
import android.annotation.NonNull;

public final class SmallRecordConverter implements FfiConverter {
   @NonNull
  public static final SmallRecordConverter INSTANCE = new SmallRecordConverter(0);

  public SmallRecordConverter() {}

  @Override
  public Card lift(RustBuffer.ByValue value) {
    return (Card) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Card) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((Card) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((Card) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return lift((RustBuffer.ByValue) value);
  }

  @Override
  public Card liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (Card) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Each string term comes from the converter that writes that field, so id uses
   * FfiConverterString's length*3+4 bound. For an id of "c7" that part is 10 bytes, and the total
   * is 10 plus whatever StringConverter reports for title and description, plus 1.
   */
  public long computeSize(@NonNull Card value) {
    // one byte for the enabled flag
    return FfiConverterString.INSTANCE.computeSize(value.id) + StringConverter.INSTANCE.size(value.title) + StringConverter.INSTANCE.size(value.description) + 1L;
  }

  @NonNull
  public Card liftBuffer(@NonNull RustBuffer.ByValue buf) {
    return (Card) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public Card liftValue(@NonNull RustBuffer.ByValue buf) {
    return (Card) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull Card value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull Card value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public Card read(@NonNull ByteBuffer buf) {
    // Evaluation runs left to right, so id, title, description and the flag are taken from buf in
    // the order write puts them. Using a different converter for a field here than in write would
    // misalign every field after it.
    return new Card(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((Card) value);
  }

  public void write(@NonNull Card value, @NonNull ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.id, buf);
    StringConverter.INSTANCE.write(value.title, buf);
    StringConverter.INSTANCE.write(value.description, buf);
    // enabled takes one byte: 1 for true and 0 for false.
    buf.put((byte) (value.enabled ? 1 : 0));
  }

  public SmallRecordConverter(int i) {}
}

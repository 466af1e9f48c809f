/*
 * Converts a LabeledItem into three consecutive parts in a buffer and reads them back in the same
 * order. The parts are its context through ChatComposerContextConverter, its label through
 * FfiConverterString, and its number as a four-byte int. computeSize sums the sizes the two helper
 * converters report plus four bytes for the int, and allocationSize uses that sum. The
 * Object-typed overrides cast and forward to the typed methods. Lowering and lifting go through
 * FfiConverter.DefaultImpls with the stateless INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LabeledItem;
import android.annotation.NonNull;

public final class FfiConverterTypeLabeledItem implements FfiConverter {
  public FfiConverterTypeLabeledItem() {}

  @NonNull
  public static final FfiConverterTypeLabeledItem INSTANCE = new FfiConverterTypeLabeledItem(0);

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull  LabeledItem value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  public void write(@NonNull  LabeledItem value, @NonNull  ByteBuffer buf) {
    // Field order here is the wire order, so read must take context, label and number in exactly
    // this sequence.
    ChatComposerContextConverter.INSTANCE.writeInto(value.context, buf);
    FfiConverterString.INSTANCE.write(value.label, buf);
    buf.putInt(value.number);
  }

  public long computeSize(@NonNull  LabeledItem value) {
    long size = 0;
    size += ChatComposerContextConverter.INSTANCE.sizeOf(value.context);
    // Example: with 8 bytes reported for the context and 6 for the label, the total is 8 + 6 + 4 =
    // 18.
    size += FfiConverterString.INSTANCE.computeSize(value.label);
    // the int field is written as four bytes
    size += 4;
    return size;
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LabeledItem) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((LabeledItem) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((LabeledItem) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((LabeledItem) value);
  }

  @Override
  public Object lift(RustBuffer.ByValue value) {
    return liftValue(value);
  }

  @Override
  public Object liftFfi(Object ffi) {
    return lift((RustBuffer.ByValue) ffi);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
    return liftFromRustBufferDirect(buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull  LabeledItem value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public LabeledItem read(@NonNull  ByteBuffer buf ) {
    // Arguments are evaluated left to right, so each read starts where the previous one left the
    // buffer position.
    return new LabeledItem(
      ChatComposerContextConverter.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      buf.getInt()
    );
  }

  @NonNull
  public LabeledItem liftValue(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  @NonNull
  public LabeledItem liftFromRustBufferDirect(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  public FfiConverterTypeLabeledItem(int i) {}
}

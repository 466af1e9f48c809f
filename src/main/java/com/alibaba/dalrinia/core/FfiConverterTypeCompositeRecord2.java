/*
 * Encodes a non-nullable CompositeRecord2 as four fields in a fixed order: a string, a
 * RecordFieldConverter field, a one-byte flag and a second RecordFieldConverter field. writeRecord
 * writes the fields in that order, and read consumes them in the same order to construct the
 * record, so the two methods must change together. sizeOf adds up the same four parts so the
 * buffer can be allocated before writing. The Object-typed interface methods cast and forward, and
 * lifting and lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.CompositeRecord2;
import android.annotation.NonNull;

public final class FfiConverterTypeCompositeRecord2 implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeCompositeRecord2 INSTANCE = new FfiConverterTypeCompositeRecord2(0);

  public FfiConverterTypeCompositeRecord2() {
  }

  @Override
  public CompositeRecord2 lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object liftedValue) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CompositeRecord2)liftedValue);
  }

  @Override
  public void write(Object liftedValue, ByteBuffer byteBuffer) {
    writeRecord((CompositeRecord2)liftedValue, byteBuffer);
  }

  @Override
  public long allocationSize(Object liftedValue) {
    return sizeOf((CompositeRecord2)liftedValue);
  }

  @Override
  public CompositeRecord2 liftFfi(Object executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)executionResult);
  }

  @Override
  public CompositeRecord2 liftFromRustBuffer(RustBuffer.ByValue executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, executionResult);
  }

  public FfiConverterTypeCompositeRecord2(int marker) {
  }

  /**
   * Example: if the string encodes to 9 bytes and the two field values to 4 and 6 bytes, the total
   * is 9 + 4 + 1 + 6 = 20, the same bytes writeRecord emits.
   */
  public long sizeOf(@NonNull CompositeRecord2 value) {
    long firstSize = FfiConverterString.INSTANCE.computeSize(value.first);
    RecordFieldConverter fieldConverter = RecordFieldConverter.INSTANCE;
    long size = fieldConverter.sizeOf(value.second) + firstSize;
    // the flag takes a single byte
    return fieldConverter.sizeOf(value.third) + (size + 1L);
  }

  @NonNull
  public CompositeRecord2 liftRecord(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public CompositeRecord2 liftRecordBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerRecord(@NonNull CompositeRecord2 v) {
    return lowerToRustBuffer(v);
  }

  @NonNull
  public RustBuffer.ByValue lowerRecordBuffer(@NonNull CompositeRecord2 v) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
  }

  @Override
  @NonNull
  public CompositeRecord2 read(@NonNull ByteBuffer buf) {
    RecordFieldConverter fieldConverter = RecordFieldConverter.INSTANCE;
    // Java evaluates these constructor arguments left to right, and that is what makes the read
    // order string, field, flag, field; reordering the arguments would misread the buffer.
    return new CompositeRecord2(FfiConverterString.INSTANCE.read(buf), fieldConverter.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf), fieldConverter.read(buf));
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((CompositeRecord2)value);
  }

  public void writeRecord(@NonNull CompositeRecord2 value, @NonNull ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.first, buf);
    RecordFieldConverter.INSTANCE.write(value.second, buf);
    // The flag takes one byte, 1 for true and 0 for false, and that byte sits between the two
    // RecordFieldConverter fields on the wire.
    buf.put((byte) (value.flag ? 1 : 0));
    RecordFieldConverter.INSTANCE.write(value.third, buf);
  }
}

/*
 * Serializes a ConnectorsRow record field by field for the FFI buffer. id, name, description and
 * type go through FfiConverterString, uri through StringConverter, and actions through
 * ConnectorsRowActionConverter, followed by the flagged and visible booleans. read builds the
 * record from consecutive buffer reads in constructor-argument order, so the field order in write,
 * read and allocationSize has to line up. lift and lower hand this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.LongMath;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.ConnectorsRow;

public final class OctetFieldRecordConverter implements FfiConverter {
  /**
   * Shared stateless converter instance.
   */
  @NonNull
  public static final OctetFieldRecordConverter INSTANCE = new OctetFieldRecordConverter(0);

  public OctetFieldRecordConverter() {
  }

  @Override
  public ConnectorsRow lift(RustBuffer.ByValue byValue) {
    return (ConnectorsRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsRow) value);
  }

  @Override
  public void write(Object value, ByteBuffer buffer) {
    write((ConnectorsRow) value, buffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((ConnectorsRow) value);
  }

  @Override
  public ConnectorsRow liftFfi(Object value) {
    return (ConnectorsRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ConnectorsRow liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (ConnectorsRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  /**
   * Field sizes are accumulated in the same order write emits them. The final step is delegated to
   * LongMath.add.
   */
  public long allocationSize(@NonNull ConnectorsRow connectorsRow) {
    // getClass() is used as a null check, so a null row fails before any size is added.
    connectorsRow.getClass();
    FfiConverterString stringConverter = FfiConverterString.INSTANCE;
    long idSize = stringConverter.computeSize(connectorsRow.id);
    // Each running total adds one more field to the previous total. For example, an id of size 8
    // and a name of size 12 give withName = 20.
    long withName = stringConverter.computeSize(connectorsRow.name) + idSize;
    long withDescription = stringConverter.computeSize(connectorsRow.description) + withName;
    long withType = stringConverter.computeSize(connectorsRow.type) + withDescription;
    // uri is sized with StringConverter rather than FfiConverterString, the same converter write
    // and read use for it.
    long withUri = StringConverter.INSTANCE.size(connectorsRow.uri) + withType;
    ConnectorsRowActionConverter.INSTANCE.computeSize(connectorsRow.actions);
    return LongMath.add(BooleanConverter.INSTANCE, withUri, 6L);
  }

  @NonNull
  public ConnectorsRow liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public ConnectorsRow liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ConnectorsRow value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull ConnectorsRow value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ConnectorsRow read(@NonNull ByteBuffer buffer) {
    buffer.getClass();
    FfiConverterString stringConverter;
    BooleanConverter booleanConverter;
    // Java evaluates constructor arguments left to right. Each read therefore consumes the next
    // field from the buffer, and the assignment to stringConverter in the first argument is done
    // before the later arguments use it.
    return new ConnectorsRow(
       (stringConverter = FfiConverterString.INSTANCE).read(buffer),
       stringConverter.read(buffer),
       stringConverter.read(buffer),
       stringConverter.read(buffer),
       StringConverter.INSTANCE.read(buffer),
       ConnectorsRowActionConverter.INSTANCE.read(buffer),
       FfiReadBoolean.read(booleanConverter = BooleanConverter.INSTANCE, buffer),
       FfiReadLong.read(buffer, booleanConverter)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ConnectorsRow) value);
  }

  public void write(@NonNull ConnectorsRow connectorsRow, @NonNull ByteBuffer buffer) {
    connectorsRow.getClass();
    buffer.getClass();
    FfiConverterString stringConverter = FfiConverterString.INSTANCE;
    // The four FfiConverterString fields are written in the order id, name, description, type.
    // Because they share one converter, only their position tells them apart on read.
    stringConverter.write(connectorsRow.id, buffer);
    stringConverter.write(connectorsRow.name, buffer);
    stringConverter.write(connectorsRow.description, buffer);
    stringConverter.write(connectorsRow.type, buffer);
    StringConverter.INSTANCE.write(connectorsRow.uri, buffer);
    ConnectorsRowActionConverter.INSTANCE.write(connectorsRow.actions, buffer);
    BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
    // booleans are written as a single byte each
    int flagged = connectorsRow.flagged ? 1 : 0;
    // getClass() on the converter serves only as a null check; the boolean byte is then put into
    // the buffer directly.
    booleanConverter.getClass();
    // flagged precedes visible in the buffer; swapping the two puts would exchange the flags on
    // the reading side.
    buffer.put((byte) flagged);
    int visible = connectorsRow.visible ? 1 : 0;
    booleanConverter.getClass();
    buffer.put((byte) visible);
  }

  /**
   * Constructs INSTANCE; the int parameter is not used.
   */
  public OctetFieldRecordConverter(int i) {
  }
}

/*
 * Converts ConnectorAuthorizationTarget records to and from the FFI byte layout. The fields are,
 * in order, connectorId as a string, origin through ConnectorOriginConverter, then expertKitId and
 * integrationKey through StringConverter. allocationSize adds the field sizes in the order write
 * emits them, and read rebuilds the record from four consecutive reads. lift and lower route
 * through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ConnectorAuthorizationTarget;

public final class QuadFieldRecordConverter implements FfiConverter {
  /**
   * Single shared converter with no instance fields.
   */
  @NonNull
  public static final QuadFieldRecordConverter INSTANCE = new QuadFieldRecordConverter(0);

  public QuadFieldRecordConverter() {
  }

  @Override
  public ConnectorAuthorizationTarget lift(RustBuffer.ByValue byValue) {
    return (ConnectorAuthorizationTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorAuthorizationTarget) value);
  }

  @Override
  public void write(Object value, ByteBuffer buffer) {
    write((ConnectorAuthorizationTarget) value, buffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((ConnectorAuthorizationTarget) value);
  }

  @Override
  public ConnectorAuthorizationTarget liftFfi(Object value) {
    return (ConnectorAuthorizationTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ConnectorAuthorizationTarget liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (ConnectorAuthorizationTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSize(@NonNull ConnectorAuthorizationTarget connectorAuthorizationTarget) {
    // Null check: a null target throws NullPointerException before any field is read.
    connectorAuthorizationTarget.getClass();
    long connectorIdSize = FfiConverterString.INSTANCE.computeSize(connectorAuthorizationTarget.connectorId);
    // origin is sized with allocationSizeNullable, the counterpart of the writeNullable call write
    // uses for it. For example, a connectorId of size 10 and an origin of size 5 give 15 at this
    // point.
    long withOrigin = ConnectorOriginConverter.INSTANCE.allocationSizeNullable(connectorAuthorizationTarget.origin) + connectorIdSize;
    StringConverter stringConverter = StringConverter.INSTANCE;
    long withExpertKitId = stringConverter.size(connectorAuthorizationTarget.expertKitId) + withOrigin;
    // integrationKey is the last field added, giving the total byte count for the record.
    return stringConverter.size(connectorAuthorizationTarget.integrationKey) + withExpertKitId;
  }

  @NonNull
  public ConnectorAuthorizationTarget liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public ConnectorAuthorizationTarget liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ConnectorAuthorizationTarget value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull ConnectorAuthorizationTarget value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ConnectorAuthorizationTarget read(@NonNull ByteBuffer buffer) {
    buffer.getClass();
    StringConverter stringConverter;
    // Arguments are evaluated left to right, so the buffer is consumed as connectorId, origin,
    // expertKitId, integrationKey. The stringConverter assignment in the third argument is made
    // before the fourth uses it.
    return new ConnectorAuthorizationTarget(
       FfiConverterString.INSTANCE.read(buffer),
       ConnectorOriginConverter.INSTANCE.read(buffer),
       (stringConverter = StringConverter.INSTANCE).read(buffer),
       stringConverter.read(buffer)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ConnectorAuthorizationTarget) value);
  }

  public void write(@NonNull ConnectorAuthorizationTarget connectorAuthorizationTarget, @NonNull ByteBuffer buffer) {
    connectorAuthorizationTarget.getClass();
    // Both arguments are null-checked before anything is written.
    buffer.getClass();
    FfiConverterString.INSTANCE.write(connectorAuthorizationTarget.connectorId, buffer);
    ConnectorOriginConverter.INSTANCE.writeNullable(connectorAuthorizationTarget.origin, buffer);
    StringConverter stringConverter = StringConverter.INSTANCE;
    // expertKitId precedes integrationKey. Both use the same converter, so swapping these lines
    // would exchange the two values on read with no error.
    stringConverter.write(connectorAuthorizationTarget.expertKitId, buffer);
    stringConverter.write(connectorAuthorizationTarget.integrationKey, buffer);
  }

  /**
   * Used to build INSTANCE; the argument is ignored.
   */
  public QuadFieldRecordConverter(int i) {
  }
}

/*
 * Encodes a DesktopRemoteQuestionReceipt for the FFI layer as its toolCallId string followed by
 * its response, each handled by the converter for that field's type. writePair and read walk the
 * two fields in the same order. allocationSize returns serializedSize, which adds the two field
 * sizes. Lift and lower calls pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteQuestionReceipt;
import android.annotation.NonNull;

public final class PairConverter3 implements FfiConverter {
  @NonNull public static final PairConverter3 INSTANCE = new PairConverter3(0);

  public PairConverter3() {}

  @Override
  public DesktopRemoteQuestionReceipt lift(RustBuffer.ByValue value) {
    return (DesktopRemoteQuestionReceipt) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteQuestionReceipt) value);
  }

  @Override
  public void write(Object self, ByteBuffer buf) {
    writePair((DesktopRemoteQuestionReceipt) self, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return serializedSize((DesktopRemoteQuestionReceipt) value);
  }

  @Override
  public DesktopRemoteQuestionReceipt liftFfi(Object ffiObj) {
    return (DesktopRemoteQuestionReceipt) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiObj);
  }

  @Override
  public DesktopRemoteQuestionReceipt liftFromRustBuffer(RustBuffer.ByValue value) {
    return (DesktopRemoteQuestionReceipt) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  public long serializedSize(@NonNull DesktopRemoteQuestionReceipt value) {
    // The total is the string's encoded size plus the response's allocation size, with no extra
    // header. For example, a 12-byte encoded id and a 20-byte response give 32.
    long sum = FfiConverterString.INSTANCE.computeSize(value.toolCallId);
    long computeAllocationSize = DesktopRemoteCommandAckConverter.INSTANCE.allocationSize(value.response) + sum;
    return computeAllocationSize;
  }

  @NonNull
  public DesktopRemoteQuestionReceipt liftStrict(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public DesktopRemoteQuestionReceipt liftLenient(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteQuestionReceipt value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull DesktopRemoteQuestionReceipt value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteQuestionReceipt read(@NonNull ByteBuffer buf) {
    // Java evaluates the arguments left to right, so the string is consumed before the response,
    // which is the same order writePair writes them.
    return new DesktopRemoteQuestionReceipt(
    	FfiConverterString.INSTANCE.read(buf),
    	DesktopRemoteCommandAckConverter.INSTANCE.read(buf)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DesktopRemoteQuestionReceipt) value);
  }

  public void writePair(@NonNull DesktopRemoteQuestionReceipt value, @NonNull ByteBuffer buf) {
    // toolCallId must go first, because read expects the string ahead of the response and would
    // misparse the bytes if the order changed.
    FfiConverterString.INSTANCE.write(value.toolCallId, buf);
    DesktopRemoteCommandAckConverter.INSTANCE.write(value.response, buf);
  }

  public PairConverter3(int unused) {}
}

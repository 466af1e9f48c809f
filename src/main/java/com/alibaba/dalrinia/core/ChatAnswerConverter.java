/*
 * Converts a ChatAnswerAnalytics record to and from the byte layout used across the native
 * boundary. write emits the session and turn ids, the result outcome, totalMs as an 8-byte long,
 * modelId, a one-byte hasArtifact flag and errorCode, and read rebuilds the record by consuming
 * the same fields in that order. computeSize adds the reported string sizes to 13 fixed bytes, so
 * a buffer sized by it can hold what write produces.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatAnswerAnalytics;
import android.annotation.NonNull;

public final class ChatAnswerConverter implements FfiConverter {
   @NonNull
  public static final ChatAnswerConverter INSTANCE = new ChatAnswerConverter(0);

  public ChatAnswerConverter() {}

  @Override
  public ChatAnswerAnalytics lift(RustBuffer.ByValue value) {
    return (ChatAnswerAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAnswerAnalytics) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((ChatAnswerAnalytics) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((ChatAnswerAnalytics) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return lift((RustBuffer.ByValue) value);
  }

  @Override
  public ChatAnswerAnalytics liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (ChatAnswerAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * String sizes come from FfiConverterString's upper-bound estimate, so the total can exceed the
   * bytes actually written but never falls short of them. Example: ids "s1" and "t1", modelId "m"
   * and an empty errorCode give 10+10+12+7+1+4 = 44.
   */
  public long computeSize(@NonNull ChatAnswerAnalytics value) {
    long size = FfiConverterString.INSTANCE.computeSize(value.sessionId) + FfiConverterString.INSTANCE.computeSize(value.turnId);
    ChatAnswerOutcomeConverter.INSTANCE.outcomeAllocationSize(value.result);
    // four bytes for result and eight for totalMs
    size = FfiConverterString.INSTANCE.computeSize(value.modelId) + (size + 12L);
    // one byte for the hasArtifact flag
    return FfiConverterString.INSTANCE.computeSize(value.errorCode) + (size + 1L);
  }

  @NonNull
  public ChatAnswerAnalytics liftBuffer(@NonNull RustBuffer.ByValue buf) {
    return (ChatAnswerAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public ChatAnswerAnalytics liftValue(@NonNull RustBuffer.ByValue buf) {
    return (ChatAnswerAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull ChatAnswerAnalytics value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull ChatAnswerAnalytics value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ChatAnswerAnalytics read(@NonNull ByteBuffer buf) {
    // Left-to-right argument evaluation is what lets this single expression consume the fields in
    // write's order. The boolean is the single byte write stores as 1 or 0, and it sits between
    // modelId and errorCode.
    return new ChatAnswerAnalytics(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), ChatAnswerOutcomeConverter.INSTANCE.read(buf), buf.getLong(), FfiConverterString.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterString.INSTANCE.read(buf));
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ChatAnswerAnalytics) value);
  }

  public void write(@NonNull ChatAnswerAnalytics value, @NonNull ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.sessionId, buf);
    FfiConverterString.INSTANCE.write(value.turnId, buf);
    ChatAnswerOutcomeConverter.INSTANCE.writeOutcome(value.result, buf);
    buf.putLong(value.totalMs);
    FfiConverterString.INSTANCE.write(value.modelId, buf);
    buf.put((byte) (value.hasArtifact ? 1 : 0));
    FfiConverterString.INSTANCE.write(value.errorCode, buf);
  }

  public ChatAnswerConverter(int i) {}
}

/*
 * Serializes ChatSubmissionDraft as a mix of one-byte booleans, a string encoded by
 * FfiConverterString and 32-bit ints, written and read in one fixed order. allocationSize combines
 * the string's size with a fixed part for the other fields. read rebuilds the draft by calling the
 * constructor with the values in the order they were taken from buf. The Object-typed overrides
 * cast and forward, and lifting goes through FfiConverter.DefaultImpls.liftFromRustBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatSubmissionDraft;
import android.annotation.NonNull;

public final class FfiConverterTypeRemoteSession implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeRemoteSession INSTANCE = new FfiConverterTypeRemoteSession(0);

   public FfiConverterTypeRemoteSession() {}

   @Override
   public ChatSubmissionDraft lift(RustBuffer.ByValue value) {
      return (ChatSubmissionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSubmissionDraft) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatSubmissionDraft) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ChatSubmissionDraft) value);
   }

   @Override
   public ChatSubmissionDraft liftFfi(Object value) {
      return (ChatSubmissionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatSubmissionDraft liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatSubmissionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ChatSubmissionDraft value) {
      // two one-byte booleans and four 32-bit ints
      return FfiConverterString.INSTANCE.allocationSize(value.text) + 18L;
   }

   @NonNull
   public ChatSubmissionDraft liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatSubmissionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatSubmissionDraft liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatSubmissionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatSubmissionDraft value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatSubmissionDraft value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatSubmissionDraft read(@NonNull ByteBuffer buf) {
      // The field order is isNewTask, text, the uploading, uploaded and reference counts,
      // isTurnRunning, then the queued prompt count. Each read depends on the previous one having
      // consumed exactly its own bytes.
      boolean isNewTask = BooleanReader.read(BooleanConverter.INSTANCE, buf);
      String text = FfiConverterString.INSTANCE.read(buf);
      int uploadingCount = buf.getInt();
      int uploadedCount = buf.getInt();
      int referenceCount = buf.getInt();
      // This boolean is lifted directly from one byte via liftByte, while the first boolean goes
      // through BooleanReader instead.
      boolean isTurnRunning = BooleanConverter.INSTANCE.liftByte(buf.get());
      int queuedPromptCount = buf.getInt();
      return new ChatSubmissionDraft(isNewTask, text, uploadingCount, uploadedCount, referenceCount, isTurnRunning, queuedPromptCount);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatSubmissionDraft) value);
   }

   public void write(@NonNull ChatSubmissionDraft value, @NonNull ByteBuffer buf) {
      // Booleans go out as 1 or 0. For example, a new-task draft with counts 2, 1 and 0, no
      // running turn and 3 queued prompts writes byte 01, the text, ints 2, 1 and 0, byte 00, then
      // int 3, all in the buffer's byte order.
      buf.put((byte) (value.isNewTask ? 1 : 0));
      FfiConverterString.INSTANCE.write(value.text, buf);
      buf.putInt(value.uploadingCount);
      buf.putInt(value.uploadedCount);
      buf.putInt(value.referenceCount);
      buf.put((byte) (value.isTurnRunning ? 1 : 0));
      buf.putInt(value.queuedPromptCount);
   }

   public FfiConverterTypeRemoteSession(int marker) {}
}

/*
 * Converts ChatComposerDraftInsertionOutcome records as a status followed by an optional
 * caretOffset. writeRecord and read walk the two fields in that order through their own
 * converters. serializedSize adds the two sizes so a buffer can be sized ahead of writing. The
 * Object-typed entry points cast and forward to these typed methods or to
 * FfiConverter.DefaultImpls. INSTANCE is shared because the class holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatComposerDraftInsertionOutcome;
import android.annotation.NonNull;

public final class FfiConverterTypePageSummary implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypePageSummary INSTANCE = new FfiConverterTypePageSummary(0);

   public FfiConverterTypePageSummary() {
   }

   @Override
   public ChatComposerDraftInsertionOutcome lift(RustBuffer.ByValue value) {
      return (ChatComposerDraftInsertionOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerDraftInsertionOutcome)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((ChatComposerDraftInsertionOutcome)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Has to match writeRecord exactly: 4 bytes for the status plus whatever
      // FfiConverterOptionalUInt reports for caretOffset.
      return this.serializedSize((ChatComposerDraftInsertionOutcome)value);
   }

   @Override
   public ChatComposerDraftInsertionOutcome liftFfi(Object value) {
      // The raw value arrives as Object and must be a RustBuffer.ByValue, otherwise the cast
      // throws ClassCastException.
      return (ChatComposerDraftInsertionOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ChatComposerDraftInsertionOutcome liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatComposerDraftInsertionOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long serializedSize(@NonNull ChatComposerDraftInsertionOutcome value) {
      ChatComposerDraftInsertionStatusConverter.INSTANCE.computeSize(value.status);
      // The status takes a fixed 4 bytes.
      return FfiConverterOptionalUInt.INSTANCE.allocationSize(value.caretOffset) + 4L;
   }

   @NonNull
   public ChatComposerDraftInsertionOutcome _lift(@NonNull RustBuffer.ByValue value) {
      return (ChatComposerDraftInsertionOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatComposerDraftInsertionOutcome _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatComposerDraftInsertionOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue _lower(@NonNull ChatComposerDraftInsertionOutcome value) {
      // Goes through lowerIntoRustBuffer(Object), which casts back and forwards to
      // FfiConverter.DefaultImpls, so it gives the same result as _lowerIntoRustBuffer.
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull ChatComposerDraftInsertionOutcome value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatComposerDraftInsertionOutcome read(@NonNull ByteBuffer buf) {
      // Arguments are evaluated left to right, so the status is read before caretOffset, which is
      // the same order writeRecord uses.
      return new ChatComposerDraftInsertionOutcome(ChatComposerDraftInsertionStatusConverter.INSTANCE.read(buf), FfiConverterOptionalUInt.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatComposerDraftInsertionOutcome)value);
   }

   public void writeRecord(@NonNull ChatComposerDraftInsertionOutcome value, @NonNull ByteBuffer buf) {
      // The status must go first because read takes the first field as the status. Swapping these
      // two lines would make read misinterpret both fields.
      ChatComposerDraftInsertionStatusConverter.INSTANCE.write(value.status, buf);
      FfiConverterOptionalUInt.INSTANCE.write(value.caretOffset, buf);
   }

   /**
    * INSTANCE is built with this constructor. The int argument is ignored.
    */
   public FfiConverterTypePageSummary(int i) {
   }
}

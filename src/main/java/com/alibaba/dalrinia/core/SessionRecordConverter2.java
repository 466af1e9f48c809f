/*
 * Serializes an HtmlFilePreviewSnapshot in this order: revision and generation as 8-byte longs,
 * then phase, a failure that may be null, and canRetry and canSave as single bytes. writeRecord
 * and read must keep this order, since the buffer has no field markers. allocationSizeRecord adds
 * the failure's variable size to a fixed 22-byte share. As in the sibling converters, lift and
 * lower go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.FlagReader;
import unnamed.HtmlFilePreviewSnapshot;
import unnamed.LongReader;
import android.annotation.NonNull;
import unnamed.SizeMath;

public final class SessionRecordConverter2 implements FfiConverter {
   /**
    * Stateless shared instance.
    */
   @NonNull
   public static final SessionRecordConverter2 INSTANCE = new SessionRecordConverter2(0);

   public SessionRecordConverter2() {
   }

   @Override
   public HtmlFilePreviewSnapshot lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public HtmlFilePreviewSnapshot liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public HtmlFilePreviewSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Only the failure's encoded size depends on the value, so the total is that size plus the
    * fixed part.
    */
   public long allocationSizeRecord(@NonNull HtmlFilePreviewSnapshot value) {
      FfiConverterTypeHtmlFilePreviewPhase.INSTANCE.sizeOf(value.phase);
      // NullableDocumentFilePreviewFailureConverter accounts for both the null and the present
      // case of the failure.
      long failureSize = NullableDocumentFilePreviewFailureConverter.INSTANCE.serializedSize(value.failure);
      // the remaining fields take a fixed 22 bytes
      return SizeMath.add(BooleanConverter.INSTANCE, failureSize, 22L);
   }

   @NonNull
   public HtmlFilePreviewSnapshot liftRecord(@NonNull RustBuffer.ByValue buf) {
      return (HtmlFilePreviewSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public HtmlFilePreviewSnapshot liftRecordRaw(@NonNull RustBuffer.ByValue buf) {
      // Produces the same result as liftRecord, because the bodies are the same.
      return (HtmlFilePreviewSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordToBuffer(@NonNull HtmlFilePreviewSnapshot value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordDirect(@NonNull HtmlFilePreviewSnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public HtmlFilePreviewSnapshot read(@NonNull ByteBuffer buf) {
      // Arguments evaluate left to right, so the first read takes revision and the plain getLong
      // takes generation, matching writeRecord. The two trailing readers then consume the canRetry
      // and canSave bytes, in that order.
      return new HtmlFilePreviewSnapshot(LongReader.readLong(ULongConverter.INSTANCE, buf), buf.getLong(),
            FfiConverterTypeHtmlFilePreviewPhase.INSTANCE.read(buf), NullableDocumentFilePreviewFailureConverter.INSTANCE.read(buf),
            BooleanReader.read(BooleanConverter.INSTANCE, buf), FlagReader.read(buf, BooleanConverter.INSTANCE));
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSizeRecord((HtmlFilePreviewSnapshot)value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   public void writeRecord(@NonNull HtmlFilePreviewSnapshot value, @NonNull ByteBuffer buf) {
      // Each long takes 8 bytes, in the buffer's current byte order.
      buf.putLong(value.revision);
      buf.putLong(value.generation);
      FfiConverterTypeHtmlFilePreviewPhase.INSTANCE.write(value.phase, buf);
      // The failure goes through the nullable converter, so its marker byte sits between phase and
      // the two flags.
      NullableDocumentFilePreviewFailureConverter.INSTANCE.write(value.failure, buf);
      // Each flag is a single byte, 1 for true and 0 for false, and these come last in the record.
      buf.put((byte)(value.canRetry ? 1 : 0));
      buf.put((byte)(value.canSave ? 1 : 0));
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // Unchecked cast, then forwarding; a wrong type fails before anything is written.
      this.writeRecord((HtmlFilePreviewSnapshot)value, buf);
   }

   public SessionRecordConverter2(int i) {
   }
}

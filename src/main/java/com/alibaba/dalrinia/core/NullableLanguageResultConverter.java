/*
 * Encodes an optional LanguageResult as one flag byte. When the flag is 1, the value follows,
 * encoded by AccountLanguageRecordConverter. writeValue writes 0 for null, or 1 followed by the
 * value written through writeLanguagePair. read returns null on a zero byte and otherwise parses
 * the value with AccountLanguageRecordConverter.read. The interface methods that take Object cast
 * and delegate. RustBuffer values are lifted and lowered through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LanguageResult;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableLanguageResultConverter implements FfiConverter {
   @NonNull
   public static final NullableLanguageResultConverter INSTANCE = new NullableLanguageResultConverter(0);

   public NullableLanguageResultConverter() {
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((LanguageResult)value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue value) {
      return (LanguageResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public LanguageResult liftFfi(Object value) {
      return (LanguageResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public LanguageResult lift(RustBuffer.ByValue value) {
      return (LanguageResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Null costs 1 byte. A present value costs its computeSize result plus that flag byte, so a
    * value sized 16 needs 17.
    */
   public long sizeOf(@Nullable LanguageResult value) {
      if (value == null) {
         return 1L;
      }
      return AccountLanguageRecordConverter.INSTANCE.computeSize(value) + 1L;
   }

   @Nullable
   public LanguageResult liftValue(@NonNull RustBuffer.ByValue value) {
      return (LanguageResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public LanguageResult liftValueAlt(@NonNull RustBuffer.ByValue value) {
      return (LanguageResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((LanguageResult)value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable LanguageResult value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAlt(@Nullable LanguageResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public LanguageResult read(@NonNull ByteBuffer buf) {
      // A null buffer throws NullPointerException before any byte is consumed.
      buf.getClass();
      // a leading zero byte marks an absent value
      byte flag = buf.get();
      // Every nonzero flag is treated as present, and the rest is parsed by
      // AccountLanguageRecordConverter.read.
      return flag == 0 ? (LanguageResult)null : AccountLanguageRecordConverter.INSTANCE.read(buf);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((LanguageResult)value, buf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LanguageResult)value);
   }

   public void writeValue(@Nullable LanguageResult value, @NonNull ByteBuffer buf) {
      buf.getClass();
      // For null, only the 0 flag is written, which keeps the layout at the 1 byte that sizeOf
      // reports.
      if (value == null) {
         buf.put((byte)0);
      } else {
         buf.put((byte)1);
         AccountLanguageRecordConverter converter = AccountLanguageRecordConverter.INSTANCE;
         // The payload is written by writeLanguagePair but parsed by read and sized by
         // computeSize. All three must agree on the byte layout for a round trip to work.
         converter.writeLanguagePair(value, buf);
      }

   }

   public NullableLanguageResultConverter(int i) {
   }
}

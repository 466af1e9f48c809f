/*
 * Encodes an optional ExpertSuiteDetail as a leading presence byte. If the value is present, the
 * record follows, handled by FfiConverterTypeRecord2. writeValue emits 0 for null and 1 before a
 * present value. read maps a zero byte to null and any other byte to a record read by
 * FfiConverterTypeRecord2. The interface methods that take Object cast and forward. RustBuffer
 * lifting and lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteDetail;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableExpertSuiteDetailConverter implements FfiConverter {
   @NonNull
   public static final NullableExpertSuiteDetailConverter INSTANCE = new NullableExpertSuiteDetailConverter(0);

   public NullableExpertSuiteDetailConverter() {
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ExpertSuiteDetail)value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ExpertSuiteDetail liftFfi(Object value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ExpertSuiteDetail lift(RustBuffer.ByValue value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Null takes just the flag byte. Otherwise the size is the record size from
    * FfiConverterTypeRecord2 plus 1, so a record of size 60 gives 61.
    */
   public long sizeOf(@Nullable ExpertSuiteDetail value) {
      if (value == null) {
         return 1L;
      }
      return FfiConverterTypeRecord2.INSTANCE.computeSize(value) + 1L;
   }

   @Nullable
   public ExpertSuiteDetail liftValue(@NonNull RustBuffer.ByValue value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public ExpertSuiteDetail liftValueAlt(@NonNull RustBuffer.ByValue value) {
      return (ExpertSuiteDetail)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ExpertSuiteDetail)value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable ExpertSuiteDetail value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAlt(@Nullable ExpertSuiteDetail value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public ExpertSuiteDetail read(@NonNull ByteBuffer buf) {
      // A null buffer throws NullPointerException here.
      buf.getClass();
      // a leading zero byte marks an absent value
      byte flag = buf.get();
      // Any nonzero flag leads to reading the record that follows.
      return flag == 0 ? (ExpertSuiteDetail)null : FfiConverterTypeRecord2.INSTANCE.read(buf);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ExpertSuiteDetail)value, buf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteDetail)value);
   }

   public void writeValue(@Nullable ExpertSuiteDetail value, @NonNull ByteBuffer buf) {
      buf.getClass();
      // Only the 0 flag is written for null, matching the single byte counted in sizeOf.
      if (value == null) {
         buf.put((byte)0);
      } else {
         // The flag must come before the record, so that read can tell whether a payload follows.
         buf.put((byte)1);
         FfiConverterTypeRecord2 converter = FfiConverterTypeRecord2.INSTANCE;
         converter.write(value, buf);
      }

   }

   public NullableExpertSuiteDetailConverter(int i) {
   }
}

/*
 * Encodes a nullable ExpertSuiteInstallFacts as one tag byte, 0 for null and 1 for present, with
 * the record's bytes after it only when present. ThreeFlagRecordConverter sizes, reads and writes
 * those bytes. The Object-typed overrides cast and forward to the typed methods, and
 * whole-RustBuffer lift and lower go through FfiConverter.DefaultImpls. allocationSize, read and
 * writeTo must keep the same tag-then-record layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteInstallFacts;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalExpertSuiteInstallFacts implements FfiConverter {
   /**
    * Shared instance; the converter has no instance fields, so one object serves every call.
    */
   @NonNull
   public static final FfiConverterOptionalExpertSuiteInstallFacts INSTANCE = new FfiConverterOptionalExpertSuiteInstallFacts(0);

   public FfiConverterOptionalExpertSuiteInstallFacts() {
   }

   @Override
   public ExpertSuiteInstallFacts lift(RustBuffer.ByValue value) {
      return (ExpertSuiteInstallFacts)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteInstallFacts)o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeTo((ExpertSuiteInstallFacts)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((ExpertSuiteInstallFacts)o);
   }

   @Override
   public ExpertSuiteInstallFacts lift(Object o) {
      return (ExpertSuiteInstallFacts)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
   }

   @Override
   public ExpertSuiteInstallFacts liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ExpertSuiteInstallFacts)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Null costs the tag byte alone; otherwise it is the tag plus recordAllocationSize, so a record
    * of 10 bytes needs 11.
    */
   public long allocationSize(@Nullable ExpertSuiteInstallFacts v) {
      if (v == null) {
         return 1L;
      } else {
         return ThreeFlagRecordConverter.INSTANCE.recordAllocationSize(v) + 1L;
      }
   }

   @Nullable
   public ExpertSuiteInstallFacts liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return (ExpertSuiteInstallFacts)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public ExpertSuiteInstallFacts liftFromByteArray(@NonNull RustBuffer.ByValue value) {
      return (ExpertSuiteInstallFacts)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@Nullable ExpertSuiteInstallFacts value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@Nullable ExpertSuiteInstallFacts value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public ExpertSuiteInstallFacts read(@NonNull ByteBuffer buf) {
      // The tag is consumed before branching, so on a nonzero tag ThreeFlagRecordConverter starts
      // reading at the record's first byte.
      byte tag = buf.get();
      return tag == 0 ? null : ThreeFlagRecordConverter.INSTANCE.read(buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerToRustBuffer((ExpertSuiteInstallFacts)o);
   }

   /**
    * Writing 1 and then the record mirrors read; null leaves only a single 0 byte in the buffer.
    */
   public void writeTo(@Nullable ExpertSuiteInstallFacts z, @NonNull ByteBuffer buffer) {
      if (z == null) {
         buffer.put((byte)0);
      } else {
         buffer.put((byte)1);
         ThreeFlagRecordConverter.INSTANCE.writeRecord(z, buffer);
      }
   }

   public FfiConverterOptionalExpertSuiteInstallFacts(int i) {
   }
}

/*
 * Turns an ExtraSourceEntry into bytes in a buffer and back again, using three fields in a fixed
 * order: the key string, the value string, then the naming through ExtraSourceNamingConverter.
 * read and writeValue must keep that order, because each field is taken from the buffer by its
 * position alone. The interface methods that take Object cast their argument and pass it to the
 * typed methods. Lifting and lowering of whole RustBuffer values go through the shared
 * FfiConverter.DefaultImpls helpers, with this converter passed in. Callers share one INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExtraSourceEntry;
import android.annotation.NonNull;

public final class ExtraSourceEntryConverter implements FfiConverter {
   @NonNull
   public static final ExtraSourceEntryConverter INSTANCE = new ExtraSourceEntryConverter(0);

   public ExtraSourceEntryConverter() {
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ExtraSourceEntry)value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue value) {
      return (ExtraSourceEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ExtraSourceEntry liftFfi(Object value) {
      return (ExtraSourceEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ExtraSourceEntry lift(RustBuffer.ByValue value) {
      return (ExtraSourceEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The result is the two string sizes from FfiConverterString plus a fixed 4 bytes. For example,
    * a key of size 10 and a value of size 20 give 10 + 20 + 4 = 34.
    */
   public long sizeOf(@NonNull ExtraSourceEntry value) {
      // A null entry throws NullPointerException here, before any size is worked out.
      value.getClass();
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      long keySize = stringConverter.computeSize(value.key);
      long size = stringConverter.computeSize(value.value) + keySize;
      ExtraSourceNamingConverter.INSTANCE.allocationSize(value.naming);
      return size + 4L;
   }

   @NonNull
   public ExtraSourceEntry liftValue(@NonNull RustBuffer.ByValue value) {
      return (ExtraSourceEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ExtraSourceEntry liftValueAlt(@NonNull RustBuffer.ByValue value) {
      return (ExtraSourceEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ExtraSourceEntry)value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ExtraSourceEntry value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAlt(@NonNull ExtraSourceEntry value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ExtraSourceEntry read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Java evaluates constructor arguments from left to right, so key, value and naming are read
      // in the same order that writeValue writes them.
      return new ExtraSourceEntry(
         FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), ExtraSourceNamingConverter.INSTANCE.read(buf)
      );
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ExtraSourceEntry)value, buf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExtraSourceEntry)value);
   }

   public void writeValue(@NonNull ExtraSourceEntry value, @NonNull ByteBuffer buf) {
      // These two calls throw NullPointerException on a null entry or buffer before anything is
      // written, so a null input never leaves a half-written buffer.
      value.getClass();
      buf.getClass();
      FfiConverterString.INSTANCE.write(value.key, buf);
      FfiConverterString.INSTANCE.write(value.value, buf);
      // The naming goes last, to match the third read in read.
      ExtraSourceNamingConverter.INSTANCE.write(value.naming, buf);
   }

   public ExtraSourceEntryConverter(int i) {
   }
}

/*
 * Converts a ScheduleTemplate to and from a byte buffer as four fields written one after another.
 * The id, name and prompt strings go through FfiConverterString, and the schedule goes through
 * FfiConverterSchedule. There is no tag or length for the record itself. Each field converter
 * consumes exactly its own bytes, so the order used in write, read and allocationSize is the only
 * thing that separates the fields. The lift and lower entry points hand this converter to the
 * FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTemplate;

public final class FfiConverterRecordQuad implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterRecordQuad INSTANCE = new FfiConverterRecordQuad(0);

   public FfiConverterRecordQuad() {
   }

   @Override
   public ScheduleTemplate lift(RustBuffer.ByValue value) {
      return (ScheduleTemplate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTemplate)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ScheduleTemplate)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ScheduleTemplate)value);
   }

   @Override
   public ScheduleTemplate lift(Object value) {
      return (ScheduleTemplate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ScheduleTemplate liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ScheduleTemplate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The running total follows the field order of write. For example, strings of 6, 10 and 30
    * bytes plus a 16-byte schedule give 62 bytes.
    */
   public long allocationSize(@NonNull ScheduleTemplate value) {
      long size = FfiConverterString.INSTANCE.allocationSize(value.id);
      size = FfiConverterString.INSTANCE.allocationSize(value.name) + size;
      size = FfiConverterString.INSTANCE.allocationSize(value.prompt) + size;
      return FfiConverterSchedule.INSTANCE.allocationSize(value.schedule) + size;
   }

   @NonNull
   public ScheduleTemplate liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleTemplate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ScheduleTemplate liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleTemplate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduleTemplate value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ScheduleTemplate value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduleTemplate read(@NonNull ByteBuffer buf) {
      // Arguments are evaluated left to right, so the three strings come out as id, name and
      // prompt. This works only while the ScheduleTemplate constructor takes its parameters in
      // that same order.
      return new ScheduleTemplate(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterSchedule.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ScheduleTemplate)value);
   }

   public void write(@NonNull ScheduleTemplate value, @NonNull ByteBuffer buf) {
      // Swapping any two of these writes would make read put one string into another field without
      // any error.
      FfiConverterString.INSTANCE.write(value.id, buf);
      FfiConverterString.INSTANCE.write(value.name, buf);
      FfiConverterString.INSTANCE.write(value.prompt, buf);
      FfiConverterSchedule.INSTANCE.write(value.schedule, buf);
   }

   public FfiConverterRecordQuad(int i) {
   }
}

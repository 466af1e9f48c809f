/*
 * Converts a TaskValue to and from a byte buffer as its items list followed by a 64-bit version
 * and two 32-bit integers, start and end. read and writeRecord walk the fields in the same order,
 * and computeSize adds 16 fixed bytes to whatever ScheduleTaskDetailListConverter reports for the
 * list, so the three must change together. Every lift and lower entry point hands the work to
 * FfiConverter.DefaultImpls along with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ProfileContent;
import unnamed.TaskValue;

public final class FfiConverterBatchHeader implements FfiConverter {
   /**
    * Shared instance built through the int constructor; the converter has no fields, so one
    * instance can serve every call.
    */
   @NonNull
   public static final FfiConverterBatchHeader INSTANCE = new FfiConverterBatchHeader(0);

   public FfiConverterBatchHeader() {
   }

   @Override
   public TaskValue lift(RustBuffer.ByValue buf) {
      return (TaskValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TaskValue) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeRecord((TaskValue) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((TaskValue) value);
   }

   @Override
   public TaskValue liftFfi(Object ffi) {
      return (TaskValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
   }

   @Override
   public TaskValue liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (TaskValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long computeSize(@NonNull TaskValue value) {
      // Example: if the list converter reports 20 bytes for the items, the record needs 20 + 8 + 4
      // + 4 = 36 bytes.
      long itemsSize = ScheduleTaskDetailListConverter.INSTANCE.calculateSize(value.items);
      // version (u64) followed by start and end (u32 each)
      return itemsSize + 8L + 4L + 4L;
   }

   @NonNull
   public TaskValue liftRecord(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public TaskValue liftRecordAlt(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue toBuffer(@NonNull TaskValue value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecord(@NonNull TaskValue value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public TaskValue read(@NonNull ByteBuffer buf) {
      // The list comes first in the buffer, so it must be decoded first; the version, start and
      // end then follow directly after it, read in the buffer's byte order.
      List<ProfileContent> items = ScheduleTaskDetailListConverter.INSTANCE.read(buf);
      long version = buf.getLong();
      int start = buf.getInt();
      int end = buf.getInt();
      return new TaskValue(items, version, start, end);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((TaskValue) value);
   }

   /**
    * Any change in field order here has to be mirrored in read, or every field after the list
    * would be decoded from the wrong bytes.
    */
   public void writeRecord(@NonNull TaskValue value, @NonNull ByteBuffer buf) {
      ScheduleTaskDetailListConverter.INSTANCE.write(value.items, buf);
      buf.putLong(value.version);
      buf.putInt(value.start);
      buf.putInt(value.end);
   }

   public FfiConverterBatchHeader(int unused) {
   }
}

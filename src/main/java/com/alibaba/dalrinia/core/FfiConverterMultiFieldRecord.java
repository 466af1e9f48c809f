/*
 * Converts a ScheduledSessionTaskInfo record to and from the flat byte layout carried in a
 * RustBuffer. write puts the fields in a fixed sequence: two strings, five one-byte booleans,
 * modelId, timeRule, then timeZone. read rebuilds the record by taking them back in that same
 * sequence, so the two methods must always change together. calculateSize totals the same fields,
 * and the lift and lower entry points only cast and forward to the shared defaults in
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiBooleanReader;
import unnamed.FfiFlagReader;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.ScheduledSessionTaskInfo;

public final class FfiConverterMultiFieldRecord implements FfiConverterRustBuffer {
   /**
    * Shared instance; the class has no fields, so one object can serve every caller.
    */
   @NonNull
   public static final FfiConverterMultiFieldRecord INSTANCE = new FfiConverterMultiFieldRecord(0);

   public FfiConverterMultiFieldRecord() {
   }

   @Override
   public ScheduledSessionTaskInfo lift(RustBuffer.ByValue value) {
      return (ScheduledSessionTaskInfo)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ScheduledSessionTaskInfo)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((ScheduledSessionTaskInfo)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.calculateSize((ScheduledSessionTaskInfo)value);
   }

   @Override
   public ScheduledSessionTaskInfo liftFfi(Object value) {
      return (ScheduledSessionTaskInfo)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ScheduledSessionTaskInfo liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ScheduledSessionTaskInfo)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Must count exactly the bytes write produces, field for field; a field added to write without
    * a matching term here leaves the computed size short.
    */
   public long calculateSize(@NonNull ScheduledSessionTaskInfo value) {
      // the five booleans take one byte each
      return FfiConverterString.INSTANCE.computeSize(value.taskId) + FfiConverterString.INSTANCE.computeSize(value.name) + 5L + StringConverter.INSTANCE.size(value.modelId) + NullableAuthCredentialConverter.INSTANCE.allocationSize(value.timeRule) + StringConverter.INSTANCE.size(value.timeZone);
   }

   @NonNull
   public ScheduledSessionTaskInfo liftValue(@NonNull RustBuffer.ByValue value) {
      return (ScheduledSessionTaskInfo)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ScheduledSessionTaskInfo liftOwnedValue(@NonNull RustBuffer.ByValue value) {
      return (ScheduledSessionTaskInfo)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduledSessionTaskInfo value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerOwnedValue(@NonNull ScheduledSessionTaskInfo value) {
      // Unlike lowerValue, this skips lowerToRustBuffer and calls the default directly, but both
      // routes end in FfiConverter.DefaultImpls.lowerIntoRustBuffer.
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduledSessionTaskInfo read(@NonNull ByteBuffer buf) {
      // Java evaluates these arguments left to right, so each reader call consumes the next field
      // from buf in write's order. The five boolean reads all pass BooleanConverter.INSTANCE even
      // though they go through different helper classes, and they line up with enabled, busy,
      // canToggle, canEdit and outcomeUnknown.
      return new ScheduledSessionTaskInfo(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiBooleanReader.read(buf, BooleanConverter.INSTANCE), FfiBooleanReader.read(buf, BooleanConverter.INSTANCE), FfiBooleanReader.read(buf, BooleanConverter.INSTANCE), FfiFlagReader.read(buf, BooleanConverter.INSTANCE), StringConverter.INSTANCE.read(buf), NullableAuthCredentialConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionTaskInfo)value);
   }

   public void write(@NonNull ScheduledSessionTaskInfo value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.taskId, buf);
      FfiConverterString.INSTANCE.write(value.name, buf);
      // booleans are written as a single byte, 1 for true
      buf.put((byte)(value.enabled ? 1 : 0));
      buf.put((byte)(value.busy ? 1 : 0));
      buf.put((byte)(value.canToggle ? 1 : 0));
      buf.put((byte)(value.canEdit ? 1 : 0));
      buf.put((byte)(value.outcomeUnknown ? 1 : 0));
      // modelId and timeZone use StringConverter rather than FfiConverterString, matching the
      // StringConverter calls in read and calculateSize.
      StringConverter.INSTANCE.write(value.modelId, buf);
      // timeRule uses a different converter from the StringConverter fields on either side, and read
      // must call the converters in this same sequence.
      NullableAuthCredentialConverter.INSTANCE.write(value.timeRule, buf);
      StringConverter.INSTANCE.write(value.timeZone, buf);
   }

   /**
    * Constructor used to build INSTANCE; the int argument is not used.
    */
   public FfiConverterMultiFieldRecord(int i) {
   }
}

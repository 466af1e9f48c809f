/*
 * Serializes an Event2 record as a fixed sequence of fields. The sequence is an optional secondary
 * value, two 8-byte timestamps, a source enum, two flag bytes, a label string, an optional failure
 * and a save-state enum. Each field is either handed to its own converter or written straight to
 * the buffer. read consumes the fields in the order writeValue produces them, and
 * computeAllocationSize totals the same parts. The lift and lower methods wrap these through
 * FfiConverter.DefaultImpls, and INSTANCE is the shared entry point.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Event2;
import unnamed.LongMath;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class FfiConverterRecordWithNineFields implements FfiConverter {
   @NonNull
   public static final FfiConverterRecordWithNineFields INSTANCE;

   public FfiConverterRecordWithNineFields() {
   }

   @Override
   public Event2 lift(RustBuffer.ByValue value) {
      return (Event2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Event2) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((Event2) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeAllocationSize((Event2) value);
   }

   @Override
   public Event2 liftFfi(Object value) {
      return (Event2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Event2 liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (Event2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long computeAllocationSize(@NonNull Event2 value) {
      long sizeForFields = FfiConverterOptionalSecondary.INSTANCE.computeAllocationSize(value.secondary);
      // The source size computed here is discarded. The 22 below equals 8 + 8 for the two
      // timestamps plus 1 + 1 for the enabled and visible bytes, which leaves 4 for the source.
      FfiConverterPrivacyContentSource.INSTANCE.computeEnumSize(value.source);
      // fixed-size fields between the secondary value and the label
      sizeForFields = LongMath.add(BooleanConverter.INSTANCE, sizeForFields, 22L);
      sizeForFields = FfiConverterString.INSTANCE.computeAllocationSize(value.label) + sizeForFields;
      sizeForFields = OptionalPrivacyFailureConverter.INSTANCE.computeAllocationSize(value.failure) + sizeForFields;
      // This size is also discarded; the save-state enum is counted by the constant 4 added on
      // return. If the secondary took 1 byte, the label 5 and the failure 1, the total would be 1
      // + 22 + 5 + 1 + 4 = 33.
      PrivacySaveStateConverter.INSTANCE.computeEnumSize(value.save_state);
      return sizeForFields + 4L;
   }

   @NonNull
   public Event2 liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (Event2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public Event2 liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
      return (Event2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull Event2 value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueDirect(@NonNull Event2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public Event2 read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so each reader takes the next field
      // from buf in the order writeValue writes them. The constructor's parameter order therefore
      // matches the wire layout, and reordering either side breaks decoding.
      return new Event2(
         FfiConverterOptionalSecondary.INSTANCE.read(buf),
         LongReader.readLong(ULongConverter.INSTANCE, buf),
         buf.getLong(),
         FfiConverterPrivacyContentSource.INSTANCE.read(buf),
         FfiReadBoolean.read(BooleanConverter.INSTANCE, buf),
         FfiReadLong.read(buf, BooleanConverter.INSTANCE),
         FfiConverterString.INSTANCE.read(buf),
         OptionalPrivacyFailureConverter.INSTANCE.read(buf),
         PrivacySaveStateConverter.INSTANCE.read(buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object v) {
      return this.lowerToRustBuffer((Event2) v);
   }

   public void writeValue(@NonNull Event2 value, @NonNull ByteBuffer buf) {
      FfiConverterOptionalSecondary.INSTANCE.writeValue(value.secondary, buf);
      // Both timestamps go out as raw 8-byte longs, created_at before updated_at, matching the two
      // long reads in read.
      long timestamp = value.created_at;
      buf.putLong(timestamp);
      timestamp = value.updated_at;
      buf.putLong(timestamp);
      FfiConverterPrivacyContentSource converter = FfiConverterPrivacyContentSource.INSTANCE;
      converter.writeValue(value.source, buf);
      boolean flag = value.enabled;
      // Each boolean becomes a single 1 or 0 byte: enabled first, then visible.
      byte flagByte = flag ? (byte)1 : (byte)0;
      buf.put(flagByte);
      flag = value.visible;
      flagByte = flag ? (byte)1 : (byte)0;
      buf.put(flagByte);
      FfiConverterString.INSTANCE.writeValue(value.label, buf);
      OptionalPrivacyFailureConverter.INSTANCE.writeValue(value.failure, buf);
      PrivacySaveStateConverter.INSTANCE.writeValue(value.save_state, buf);
   }

   public FfiConverterRecordWithNineFields(int i) {
   }

   static {
      // No instance fields exist, so one shared instance serves every caller.
      FfiConverterRecordWithNineFields instance = new FfiConverterRecordWithNineFields(0);
      INSTANCE = instance;
   }
}

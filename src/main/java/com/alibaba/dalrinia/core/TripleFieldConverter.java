/*
 * Serializes a ScheduleOwner record as its userId, orgId and teamId fields in that fixed order.
 * userId is handled by FfiConverterString and the other two by StringConverter. allocationSize
 * adds up the three field sizes, writeValue emits the fields one after another, and read rebuilds
 * the record by consuming them in the same sequence. read and writeValue must stay aligned, or
 * fields will be read from the wrong offsets.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleOwner;

/**
 * Record of three fields written back to back with no separators: first as a string, then second
 * and third through StringConverter.
 */
public final class TripleFieldConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final TripleFieldConverter INSTANCE = new TripleFieldConverter(0);

   public TripleFieldConverter() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (ScheduleOwner) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleOwner)obj);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ScheduleOwner)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((ScheduleOwner)value);
   }

   @Override
   public Object lift(Object value) {
      // The argument must be a RustBuffer.ByValue, or the cast throws ClassCastException.
      return (ScheduleOwner) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ScheduleOwner) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public final long allocationSize(@NonNull ScheduleOwner value) {
      // The total is the sum of the three encoded field sizes; for instance, field sizes of 10, 7
      // and 6 give 23.
      long claspPreservedSize = FfiConverterString.INSTANCE.allocationSize(value.userId);
      return claspPreservedSize + StringConverter.INSTANCE.allocationSize(value.orgId) + StringConverter.INSTANCE.allocationSize(value.teamId);
   }

   public final @NonNull ScheduleOwner liftValue(@NonNull RustBuffer.ByValue rbuf) {
      // Identical call to liftFromRustBufferRaw, so both return the same result.
      return (ScheduleOwner) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull ScheduleOwner liftFromRustBufferRaw(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleOwner) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull RustBuffer.ByValue lowerToBuffer(@NonNull ScheduleOwner value) {
      return this.lowerIntoRustBuffer(value);
   }

   public final @NonNull RustBuffer.ByValue lowerToRustBuffer(@NonNull ScheduleOwner value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public final @NonNull ScheduleOwner read(@NonNull ByteBuffer buf) {
      // Arguments are evaluated left to right, so the three reads consume userId, orgId and teamId
      // in the order writeValue wrote them.
      return new ScheduleOwner(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ScheduleOwner) value);
   }

   public final void writeValue(@NonNull ScheduleOwner value, @NonNull ByteBuffer buf) {
      // Changing this field order needs the same change in read, since nothing in the bytes marks
      // where one field ends and the next begins.
      FfiConverterString.INSTANCE.writeValue(value.userId, buf);
      StringConverter.INSTANCE.writeValue(value.orgId, buf);
      StringConverter.INSTANCE.writeValue(value.teamId, buf);
   }

   public TripleFieldConverter(int marker) {
   }
}

/*
 * Converts DeviceRiskSignals to and from five strings written one after another in a fixed order:
 * wua, miniWua, umidToken, userAgent, deviceIp. Each string uses StringConverter's format, and
 * there are no fixed-width fields, so the record's size is the sum of the five string sizes. The
 * Object-typed overrides cast their argument and pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeviceRiskSignals;
import android.annotation.NonNull;

public final class StatsConverter implements FfiConverter {
   @NonNull
   public static final StatsConverter INSTANCE = new StatsConverter(0);

   public StatsConverter() {
   }

   @Override
   public DeviceRiskSignals lift(RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceRiskSignals)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((DeviceRiskSignals)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((DeviceRiskSignals)value);
   }

   @Override
   public DeviceRiskSignals liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public DeviceRiskSignals liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((DeviceRiskSignals)value);
   }

   /**
    * Example: string sizes of 10, 8, 20, 50 and 14 bytes give 102 bytes.
    */
   public long computeSize(@NonNull DeviceRiskSignals value) {
      long size = StringConverter.INSTANCE.allocationSize(value.wua);
      size += StringConverter.INSTANCE.allocationSize(value.miniWua);
      size += StringConverter.INSTANCE.allocationSize(value.umidToken);
      size += StringConverter.INSTANCE.allocationSize(value.userAgent);
      return size + StringConverter.INSTANCE.allocationSize(value.deviceIp);
   }

   @NonNull
   public DeviceRiskSignals liftRecord(@NonNull RustBuffer.ByValue rbuf) {
      return (DeviceRiskSignals)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, rbuf);
   }

   @NonNull
   public DeviceRiskSignals liftRecordFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (DeviceRiskSignals)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull DeviceRiskSignals value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull DeviceRiskSignals value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DeviceRiskSignals read(@NonNull ByteBuffer buf) {
      // Java evaluates the arguments left to right, so the five reads take the strings in buffer
      // order and pass them to the constructor by position. The constructor's parameter order must
      // therefore match the order used in write.
      return new DeviceRiskSignals(StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
   }

   /**
    * This order is the wire order; changing it here without changing the constructor's argument
    * order breaks round trips.
    */
   public void write(@NonNull DeviceRiskSignals value, @NonNull ByteBuffer buf) {
      StringConverter.INSTANCE.write(value.wua, buf);
      StringConverter.INSTANCE.write(value.miniWua, buf);
      StringConverter.INSTANCE.write(value.umidToken, buf);
      StringConverter.INSTANCE.write(value.userAgent, buf);
      StringConverter.INSTANCE.write(value.deviceIp, buf);
   }

   public StatsConverter(int marker) {
   }
}

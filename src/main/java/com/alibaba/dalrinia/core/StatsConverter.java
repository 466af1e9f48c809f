package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeviceRiskSignals;
import unnamed.bn8;

/**
 * Converts DeviceRiskSignals as five strings in a fixed order: wua, miniWua, umidToken, userAgent,
 * deviceIp. There are no fixed-size fields.
 */
public final class StatsConverter implements FfiConverter {
   @bn8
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
    * The size is the sum of the five string sizes. For example, strings of 8, 8, 10, 20 and 7
    * bytes give 53.
    */
   public long computeSize(@bn8 DeviceRiskSignals value) {
      long size = StringConverter.INSTANCE.allocationSize(value.wua);
      size += StringConverter.INSTANCE.allocationSize(value.miniWua);
      size += StringConverter.INSTANCE.allocationSize(value.umidToken);
      size += StringConverter.INSTANCE.allocationSize(value.userAgent);
      return size + StringConverter.INSTANCE.allocationSize(value.deviceIp);
   }

   @bn8
   public DeviceRiskSignals liftRecord(@bn8 RustBuffer.ByValue rbuf) {
      return (DeviceRiskSignals)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, rbuf);
   }

   @bn8
   public DeviceRiskSignals liftRecordFromBuffer(@bn8 RustBuffer.ByValue rbuf) {
      return (DeviceRiskSignals)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, rbuf);
   }

   @bn8
   public RustBuffer.ByValue lowerToBuffer(@bn8 DeviceRiskSignals value) {
      return this.lowerToRustBuffer(value);
   }

   @bn8
   public RustBuffer.ByValue lowerIntoBuffer(@bn8 DeviceRiskSignals value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @bn8
   public DeviceRiskSignals read(@bn8 ByteBuffer buf) {
      // The arguments are evaluated left to right and must match write()'s order. Every field is a
      // string, so a swap would compile and silently misassign values.
      return new DeviceRiskSignals(StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
   }

   public void write(@bn8 DeviceRiskSignals value, @bn8 ByteBuffer buf) {
      StringConverter.INSTANCE.write(value.wua, buf);
      StringConverter.INSTANCE.write(value.miniWua, buf);
      StringConverter.INSTANCE.write(value.umidToken, buf);
      StringConverter.INSTANCE.write(value.userAgent, buf);
      StringConverter.INSTANCE.write(value.deviceIp, buf);
   }

   public StatsConverter(int marker) {
   }
}

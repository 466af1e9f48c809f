/*
 * Serializes DesktopRemoteHomeSnapshot records for the native boundary. write emits fifteen fields
 * in a fixed order, seven of them boolean flags stored as one byte each. read rebuilds the record
 * by consuming the same fields in the same order. allocationSize mirrors write so the buffer is
 * sized exactly, and the lift and lower entry points go through FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHomeSnapshot;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.BooleanReader;
import android.annotation.NonNull;

public final class FfiConverterTaskDetails implements FfiConverter {
   @NonNull
   public static final FfiConverterTaskDetails INSTANCE = new FfiConverterTaskDetails(0);

   public FfiConverterTaskDetails() {}

   @Override
   public DesktopRemoteHomeSnapshot lift(RustBuffer.ByValue value) {
      return (DesktopRemoteHomeSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHomeSnapshot)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((DesktopRemoteHomeSnapshot)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((DesktopRemoteHomeSnapshot)value);
   }

   @Override
   public DesktopRemoteHomeSnapshot liftFfi(Object value) {
      return (DesktopRemoteHomeSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public DesktopRemoteHomeSnapshot liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (DesktopRemoteHomeSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * The seven 1L terms line up with the flags devicesLoading, needsConnection,
    * selectedDeviceOffline, checkingTarget, canSearch, searchActive and closed. home and search
    * are both sized by FfiConverterConfig, and devicesError and targetError by
    * NullableDevicesExceptionConverter.
    */
   public long allocationSize(@NonNull DesktopRemoteHomeSnapshot value) {
      value.getClass();
      // each boolean flag takes a single byte
      return FfiConverterSequenceDevice.INSTANCE.allocationSize(value.devices)
         + 1L
         + NullableDevicesExceptionConverter.INSTANCE.allocationSize(value.devicesError)
         + 1L
         + StringConverter.INSTANCE.allocationSize(value.selectedDeviceId)
         + 1L
         + OptionalConfigOptionConverter.INSTANCE.allocationSize(value.target)
         + 1L
         + NullableDevicesExceptionConverter.INSTANCE.allocationSize(value.targetError)
         + FfiConverterConfig.INSTANCE.allocationSize(value.home)
         + FfiConverterConfig.INSTANCE.allocationSize(value.search)
         + 1L
         + FfiConverterString.INSTANCE.allocationSize(value.query)
         + 1L
         + 1L;
   }

   @NonNull
   public DesktopRemoteHomeSnapshot liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteHomeSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public DesktopRemoteHomeSnapshot liftValueUnchecked(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteHomeSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull DesktopRemoteHomeSnapshot v) {
      return this.lowerToRustBuffer(v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteHomeSnapshot v) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
   }

   @Override
   @NonNull
   public DesktopRemoteHomeSnapshot read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Constructor arguments are evaluated left to right and each reader advances buf, so the
      // sequence must mirror write. Flag bytes follow devices, devicesError, selectedDeviceId,
      // target and search, and two more follow query. The final two flags are read through
      // FfiReadBoolean and FfiReadLong rather than BooleanReader.
      return new DesktopRemoteHomeSnapshot(
         FfiConverterSequenceDevice.INSTANCE.read(buf),
         BooleanReader.read(BooleanConverter.INSTANCE, buf),
         NullableDevicesExceptionConverter.INSTANCE.read(buf),
         BooleanReader.read(BooleanConverter.INSTANCE, buf),
         StringConverter.INSTANCE.read(buf),
         BooleanReader.read(BooleanConverter.INSTANCE, buf),
         OptionalConfigOptionConverter.INSTANCE.read(buf),
         BooleanReader.read(BooleanConverter.INSTANCE, buf),
         NullableDevicesExceptionConverter.INSTANCE.read(buf),
         FfiConverterConfig.INSTANCE.read(buf),
         FfiConverterConfig.INSTANCE.read(buf),
         BooleanReader.read(BooleanConverter.INSTANCE, buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiReadBoolean.read(BooleanConverter.INSTANCE, buf),
         FfiReadLong.read(buf, BooleanConverter.INSTANCE)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((DesktopRemoteHomeSnapshot)value);
   }

   /**
    * Changing, adding or reordering a field here needs the same change in read and allocationSize;
    * otherwise the reader misparses every field that comes after it.
    */
   public void write(@NonNull DesktopRemoteHomeSnapshot value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterSequenceDevice.INSTANCE.write(value.devices, buf);
      buf.put((byte)(value.devicesLoading ? 1 : 0));
      NullableDevicesExceptionConverter.INSTANCE.write(value.devicesError, buf);
      buf.put((byte)(value.needsConnection ? 1 : 0));
      StringConverter.INSTANCE.write(value.selectedDeviceId, buf);
      buf.put((byte)(value.selectedDeviceOffline ? 1 : 0));
      OptionalConfigOptionConverter.INSTANCE.write(value.target, buf);
      buf.put((byte)(value.checkingTarget ? 1 : 0));
      NullableDevicesExceptionConverter.INSTANCE.write(value.targetError, buf);
      // home and search share one converter and are written back to back. Swapping them would not
      // show in the byte layout, but the two values would change places on the other side.
      FfiConverterConfig.INSTANCE.write(value.home, buf);
      FfiConverterConfig.INSTANCE.write(value.search, buf);
      buf.put((byte)(value.canSearch ? 1 : 0));
      FfiConverterString.INSTANCE.write(value.query, buf);
      // searchActive and closed are the last two bytes of the record.
      buf.put((byte)(value.searchActive ? 1 : 0));
      buf.put((byte)(value.closed ? 1 : 0));
   }

   public FfiConverterTaskDetails(int marker) {}
}

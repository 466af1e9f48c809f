/*
 * Reads and writes DesktopRemoteHistoryDevice records as three fields in a fixed order: target,
 * then name, then presence, each handled by its own converter. allocationSize adds up the three
 * field sizes. The lift and lower methods delegate to FfiConverter.DefaultImpls, and the Object
 * overloads cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHistoryDevice;
import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemoteTaskState implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeDesktopRemoteTaskState INSTANCE = new FfiConverterTypeDesktopRemoteTaskState(0);

   public FfiConverterTypeDesktopRemoteTaskState() {
   }

   @Override
   public DesktopRemoteHistoryDevice lift(RustBuffer.ByValue value) {
      return (DesktopRemoteHistoryDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHistoryDevice) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((DesktopRemoteHistoryDevice) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((DesktopRemoteHistoryDevice) value);
   }

   @Override
   public Object liftAny(Object value) {
      return (DesktopRemoteHistoryDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public DesktopRemoteHistoryDevice liftFromRustBuffer(RustBuffer.ByValue value) {
      return (DesktopRemoteHistoryDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * If target takes 20 bytes and name takes 12, the total is 20 + 12 + 4 = 36.
    */
   public long allocationSize(@NonNull DesktopRemoteHistoryDevice value) {
      long sizeTarget = StringRecordConverter.INSTANCE.allocationSize(value.target);
      long sizeName = StringConverter.INSTANCE.allocationSize(value.name);
      DevicePresenceConverter.INSTANCE.sizeOf(value.presence);
      // Presence is counted as a fixed 4 bytes; the sizeOf result above is not used.
      long sizePresence = 4;
      return sizeTarget + sizeName + sizePresence;
   }

   @NonNull
   public DesktopRemoteHistoryDevice liftValue(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteHistoryDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteHistoryDevice liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteHistoryDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteHistoryDevice value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteHistoryDevice value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @NonNull
   @Override
   public DesktopRemoteHistoryDevice read(@NonNull ByteBuffer buf) {
      // Arguments are evaluated left to right, so the fields are read in the same order write puts
      // them; swapping them would misread the buffer.
      return new DesktopRemoteHistoryDevice(
         StringRecordConverter.INSTANCE.read(buf),
         StringConverter.INSTANCE.read(buf),
         DevicePresenceConverter.INSTANCE.read(buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((DesktopRemoteHistoryDevice) value);
   }

   public void write(@NonNull DesktopRemoteHistoryDevice value, @NonNull ByteBuffer buf) {
      StringRecordConverter.INSTANCE.write(value.target, buf);
      StringConverter.INSTANCE.write(value.name, buf);
      DevicePresenceConverter.INSTANCE.write(value.presence, buf);
   }

   public FfiConverterTypeDesktopRemoteTaskState(int marker) {
   }
}

/*
 * Serializes a DesktopRemoteTarget as nothing but its deviceId string, delegating the string
 * encoding, sizing and decoding to StringConverter. The lift and lower entry points route through
 * FfiConverter.DefaultImpls, which use read, write and allocationSize. The shared INSTANCE is
 * built with the marker constructor.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteTarget;
import android.annotation.NonNull;

public final class StringRecordConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final StringRecordConverter INSTANCE = new StringRecordConverter(0);

   public StringRecordConverter() {
   }

   @Override
   public DesktopRemoteTarget lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteTarget) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((DesktopRemoteTarget) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Unlike the enum converter, this forwards the typed overload's result, so the size tracks
      // the length of deviceId.
      return allocationSize((DesktopRemoteTarget) value);
   }

   @Override
   public DesktopRemoteTarget liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
   }

   @Override
   public DesktopRemoteTarget liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull DesktopRemoteTarget value) {
      // The buffer holds only deviceId, so its encoded size is the whole record's size.
      return StringConverter.INSTANCE.allocationSize(value.deviceId);
   }

   @NonNull
   public DesktopRemoteTarget liftValue(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteTarget liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
      return (DesktopRemoteTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteTarget value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull DesktopRemoteTarget value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteTarget read(@NonNull ByteBuffer buf) {
      // Consumes exactly the bytes that write produced for deviceId.
      String text = StringConverter.INSTANCE.read(buf);
      // Builds a new target and fills in deviceId, the only value read from the buffer.
      DesktopRemoteTarget target = new DesktopRemoteTarget();
      target.deviceId = text;
      return target;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((DesktopRemoteTarget) value);
   }

   public void write(@NonNull DesktopRemoteTarget value, @NonNull ByteBuffer buf) {
      // Must stay the mirror of read: one string, in the same encoding StringConverter reads back.
      StringConverter.INSTANCE.write(value.deviceId, buf);
   }

   /**
    * Marker constructor used for INSTANCE; it does nothing.
    */
   public StringRecordConverter(int marker) {
   }
}

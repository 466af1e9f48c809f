/*
 * Serializes DesktopRemoteArtifactListEntry records for the FFI boundary as six fields in a fixed
 * order: id, displayName, mimeType, sizeBytes, group and acquisition. Each field is delegated to
 * its own converter, and allocationSize, writeTo and read must all walk the fields in this order
 * with the same converters, because the bytes carry no field markers. Lift and lower entry points
 * pass this converter to FfiConverter.DefaultImpls. The Object-typed overloads cast and forward to
 * the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteArtifactListEntry;
import android.annotation.NonNull;

public final class SixPartRecordConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final SixPartRecordConverter INSTANCE = new SixPartRecordConverter(0);

   public SixPartRecordConverter() {}

   @Override
   public DesktopRemoteArtifactListEntry lift(RustBuffer.ByValue value) {
      return (DesktopRemoteArtifactListEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactListEntry) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTo((DesktopRemoteArtifactListEntry) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The size varies with the field contents, so the typed sum is returned.
      return allocationSize((DesktopRemoteArtifactListEntry) value);
   }

   @Override
   public DesktopRemoteArtifactListEntry liftFfi(Object value) {
      // The raw FFI value is a RustBuffer, cast and lifted through DefaultImpls like the other
      // lift paths.
      return (DesktopRemoteArtifactListEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public DesktopRemoteArtifactListEntry liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (DesktopRemoteArtifactListEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull DesktopRemoteArtifactListEntry valueOfType) {
      // The size is built as a running sum, adding one field at a time in write order.
      long size = FfiConverterString.INSTANCE.computeSize(valueOfType.id);
      long size1 = FfiConverterString.INSTANCE.computeSize(valueOfType.displayName) + size;
      // mimeType is sized by StringConverter rather than FfiConverterString, matching the
      // converter used to write and read it.
      long size2 = StringConverter.INSTANCE.size(valueOfType.mimeType) + size1;
      long size3 = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(valueOfType.sizeBytes) + size2;
      long size4 = NullableDesktopRemoteArtifactGroupConverter.INSTANCE.sizeOfNullableGroup(valueOfType.group) + size3;
      // Adds the last field's size to the running total. For example, with id at 10 bytes,
      // displayName at 12, and 1 byte each for mimeType, sizeBytes, group and acquisition, the
      // result is 26.
      return NullableItemConverter.INSTANCE.serializedSize(valueOfType.acquisition) + size4;
   }

   @NonNull
   public DesktopRemoteArtifactListEntry liftTyped(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteArtifactListEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteArtifactListEntry liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteArtifactListEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull DesktopRemoteArtifactListEntry value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull DesktopRemoteArtifactListEntry value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteArtifactListEntry read(@NonNull ByteBuffer buf) {
      // Java evaluates these constructor arguments left to right, so the six reads consume the
      // buffer in the same order writeTo filled it. Swapping two arguments would feed one field's
      // bytes to another field's converter.
      return new DesktopRemoteArtifactListEntry(FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf),
            FfiConverterOptionalULong.INSTANCE.read(buf),
            NullableDesktopRemoteArtifactGroupConverter.INSTANCE.read(buf),
            NullableItemConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((DesktopRemoteArtifactListEntry) value);
   }

   public void writeTo(@NonNull DesktopRemoteArtifactListEntry value, @NonNull ByteBuffer buf) {
      // The order of these six writes is the wire format shared with read and allocationSize.
      FfiConverterString.INSTANCE.write(value.id, buf);
      FfiConverterString.INSTANCE.write(value.displayName, buf);
      StringConverter.INSTANCE.write(value.mimeType, buf);
      // sizeBytes is written with writeValue on FfiConverterOptionalULong, the counterpart of that
      // converter's read in read.
      FfiConverterOptionalULong.INSTANCE.writeValue(value.sizeBytes, buf);
      NullableDesktopRemoteArtifactGroupConverter.INSTANCE.write(value.group, buf);
      NullableItemConverter.INSTANCE.write(value.acquisition, buf);
   }

   /**
    * INSTANCE is constructed through this overload, and the int argument is not kept.
    */
   public SixPartRecordConverter(int i) {}
}

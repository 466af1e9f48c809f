/*
 * Serializes RemoteArtifactBlock records as key, anchorItemId, sourceItemIds, images and files, in
 * that order. sizeOfRecord, writeRecord and read share this order, and each delegates to the
 * string, string-sequence and member-list converters. The lift and lower variants go through
 * FfiConverter.DefaultImpls and a RustBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.RemoteArtifactBlock;

public final class SubmissionRecordConverter implements FfiConverter {
   @NonNull
   public static final SubmissionRecordConverter INSTANCE = new SubmissionRecordConverter(0);

   public SubmissionRecordConverter() {
   }

   @Override
   public RemoteArtifactBlock lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteArtifactBlock) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((RemoteArtifactBlock) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOfRecord((RemoteArtifactBlock) value);
   }

   @Override
   public RemoteArtifactBlock liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOfRecord(@NonNull RemoteArtifactBlock value) {
      value.getClass();
      // The record has no fixed-width part: every byte comes from the field converters, so longer
      // strings or lists give a larger allocation.
      return FfiConverterString.INSTANCE.computeSize(value.key) +
      FfiConverterString.INSTANCE.computeSize(value.anchorItemId) +
      FfiConverterSequenceString.INSTANCE.allocationSize(value.sourceItemIds) +
      DesktopRemoteArtifactMemberListConverter.INSTANCE.listAllocationSize(value.images) +
      DesktopRemoteArtifactMemberListConverter.INSTANCE.listAllocationSize(value.files);
   }

   @NonNull
   public RemoteArtifactBlock liftRecord(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RemoteArtifactBlock liftRecordChecked(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecord(@NonNull RemoteArtifactBlock value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordToBuffer(@NonNull RemoteArtifactBlock value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public RemoteArtifactBlock read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // key is read before anchorItemId. Both are strings, so swapping them would not fail but
      // would silently exchange the values; likewise images and files share one list converter and
      // are told apart only by position.
      return new RemoteArtifactBlock(FfiConverterString.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterSequenceString.INSTANCE.read(buf),
         DesktopRemoteArtifactMemberListConverter.INSTANCE.read(buf),
         DesktopRemoteArtifactMemberListConverter.INSTANCE.read(buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      // Records lower to a RustBuffer that holds the serialized fields.
      return this.lowerToRustBuffer((RemoteArtifactBlock) value);
   }

   public void writeRecord(@NonNull RemoteArtifactBlock value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterString.INSTANCE.write(value.key, buf);
      FfiConverterString.INSTANCE.write(value.anchorItemId, buf);
      FfiConverterSequenceString.INSTANCE.write(value.sourceItemIds, buf);
      // images is written before files to match the order in read.
      DesktopRemoteArtifactMemberListConverter.INSTANCE.writeList(value.images, buf);
      DesktopRemoteArtifactMemberListConverter.INSTANCE.writeList(value.files, buf);
   }

   public SubmissionRecordConverter(int unused) {
   }
}

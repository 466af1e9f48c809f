/*
 * Serializes a ConversationDirectorySnapshot into a RustBuffer field by field and reads it back.
 * The sync record, the two item sequences, the optional failures, pendingDeletion, pendingRename
 * and renameInputError are each delegated to their own converter. Booleans and the revision are
 * written inline. Nothing in the bytes names a field, so writeRecord, recordSize and read must
 * list the fields in the same order. allocationSize returns recordSize, which DefaultImpls uses
 * when lowering, so a size that doesn't match the written bytes breaks encoding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.BooleanValueReader;
import unnamed.BufferFlagReader;
import unnamed.ConversationDirectorySnapshot;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;

// Implements FfiConverterRustBuffer

public final class ConversationRecordConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ConversationRecordConverter INSTANCE = new ConversationRecordConverter();

   @Override
   public Object lift(final RustBuffer.ByValue value) {
      return (ConversationDirectorySnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(final Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectorySnapshot)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      this.writeRecord((ConversationDirectorySnapshot)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      return this.recordSize((ConversationDirectorySnapshot)value);
   }

   @Override
   public Object liftFfi(final Object value) {
      return (ConversationDirectorySnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(final RustBuffer.ByValue value) {
      return (ConversationDirectorySnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // Booleans take one byte each, the trailing 9 bytes are one boolean plus the long revision
   public long recordSize(@NonNull final ConversationDirectorySnapshot value) {
      // Follows writeRecord's order. The 3L covers initialLoading, loadingNextPage and refreshing,
      // and the 2L covers hasNextPage and pinnedLoading. With the final 9L, the fixed parts come
      // to 14 bytes. The rest depends on content, such as the length of the two item sequences and
      // whether each optional is present. Adding a field means changing this sum, writeRecord and
      // read together.
      return RecordValueConverter.INSTANCE.allocationSize(value.sync)
         + FfiConverterSequenceTypeConversationDirectoryItem.INSTANCE.sizeOf(value.pinnedItems)
         + FfiConverterSequenceTypeConversationDirectoryItem.INSTANCE.sizeOf(value.recentItems)
         + 3L
         + OptionalConversationDirectoryFailureConverter.INSTANCE.computeSize(value.initialFailure)
         + OptionalConversationDirectoryFailureConverter.INSTANCE.computeSize(value.nextPageFailure)
         + OptionalConversationDirectoryFailureConverter.INSTANCE.computeSize(value.refreshFailure)
         + 2L
         + OptionalConversationDirectoryFailureConverter.INSTANCE.computeSize(value.pinnedFailure)
         + OptionalPendingDeletionConverter.INSTANCE.computeSize(value.pendingDeletion)
         + OptionalConversationDirectoryFailureConverter.INSTANCE.computeSize(value.deleteFailure)
         + OptionalConversationDirectoryFailureConverter.INSTANCE.computeSize(value.pinFailure)
         + OptionalConversationDirectoryFailureConverter.INSTANCE.computeSize(value.renameFailure)
         + NullableRecordAltConverter.INSTANCE.sizeOfAltRecord(value.pendingRename)
         + ConversationRenameInputErrorConverter.INSTANCE.sizeOf(value.renameInputError)
         + 9L;
   }

   @NonNull
   public ConversationDirectorySnapshot liftDirect(@NonNull final RustBuffer.ByValue value) {
      return (ConversationDirectorySnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ConversationDirectorySnapshot liftAlt(@NonNull final RustBuffer.ByValue value) {
      return (ConversationDirectorySnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull final ConversationDirectorySnapshot value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerAlt(@NonNull final ConversationDirectorySnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ConversationDirectorySnapshot read(@NonNull final ByteBuffer buf) {
      // Each argument consumes the next bytes in writeRecord's order. This works only because Java
      // evaluates constructor arguments left to right, and because the constructor's parameter
      // order matches the write order.
      return new ConversationDirectorySnapshot(
         RecordValueConverter.INSTANCE.read(buf),
         FfiConverterSequenceTypeConversationDirectoryItem.INSTANCE.read(buf),
         FfiConverterSequenceTypeConversationDirectoryItem.INSTANCE.read(buf),
         BooleanReader.read(BooleanConverter.INSTANCE, buf),
         BufferFlagReader.read(buf, BooleanConverter.INSTANCE),
         FfiReadBoolean.read(buf, BooleanConverter.INSTANCE),
         OptionalConversationDirectoryFailureConverter.INSTANCE.read(buf),
         OptionalConversationDirectoryFailureConverter.INSTANCE.read(buf),
         OptionalConversationDirectoryFailureConverter.INSTANCE.read(buf),
         BooleanReader.read(BooleanConverter.INSTANCE, buf),
         FfiReadBoolean.read(buf, BooleanConverter.INSTANCE),
         OptionalConversationDirectoryFailureConverter.INSTANCE.read(buf),
         OptionalPendingDeletionConverter.INSTANCE.read(buf),
         OptionalConversationDirectoryFailureConverter.INSTANCE.read(buf),
         OptionalConversationDirectoryFailureConverter.INSTANCE.read(buf),
         OptionalConversationDirectoryFailureConverter.INSTANCE.read(buf),
         NullableRecordAltConverter.INSTANCE.read(buf),
         ConversationRenameInputErrorConverter.INSTANCE.read(buf),
         BooleanValueReader.read(BooleanConverter.INSTANCE, buf),
         buf.getLong()
      );
   }

   @Override
   public RustBuffer.ByValue lower(final Object value) {
      return this.lowerToRustBuffer((ConversationDirectorySnapshot)value);
   }

   /**
    * Fields are written back to back, so the order of these calls is the format itself. Moving a
    * line changes which bytes read hands to which constructor argument.
    */
   public void writeRecord(@NonNull final ConversationDirectorySnapshot value, @NonNull final ByteBuffer buf) {
      RecordValueConverter.INSTANCE.writeRecord(value.sync, buf);
      FfiConverterSequenceTypeConversationDirectoryItem.INSTANCE.writeValue(value.pinnedItems, buf);
      FfiConverterSequenceTypeConversationDirectoryItem.INSTANCE.writeValue(value.recentItems, buf);
      // Each boolean is one byte, 1 for true and 0 for false. For example, initialLoading true
      // with the next two false writes 1, 0, 0.
      buf.put((byte)(value.initialLoading ? 1 : 0));
      buf.put((byte)(value.loadingNextPage ? 1 : 0));
      buf.put((byte)(value.refreshing ? 1 : 0));
      OptionalConversationDirectoryFailureConverter.INSTANCE.writeValue(value.initialFailure, buf);
      OptionalConversationDirectoryFailureConverter.INSTANCE.writeValue(value.nextPageFailure, buf);
      OptionalConversationDirectoryFailureConverter.INSTANCE.writeValue(value.refreshFailure, buf);
      buf.put((byte)(value.hasNextPage ? 1 : 0));
      buf.put((byte)(value.pinnedLoading ? 1 : 0));
      OptionalConversationDirectoryFailureConverter.INSTANCE.writeValue(value.pinnedFailure, buf);
      OptionalPendingDeletionConverter.INSTANCE.writeTo(value.pendingDeletion, buf);
      OptionalConversationDirectoryFailureConverter.INSTANCE.writeValue(value.deleteFailure, buf);
      OptionalConversationDirectoryFailureConverter.INSTANCE.writeValue(value.pinFailure, buf);
      OptionalConversationDirectoryFailureConverter.INSTANCE.writeValue(value.renameFailure, buf);
      // pendingRename and renameInputError have their own converters. The size, write and read
      // steps for each must all use the same converter.
      NullableRecordAltConverter.INSTANCE.writeAltRecord(value.pendingRename, buf);
      ConversationRenameInputErrorConverter.INSTANCE.write(value.renameInputError, buf);
      buf.put((byte)(value.pinnedSectionCollapsed ? 1 : 0));
      // revision goes last as 8 bytes, matching the final getLong in read.
      buf.putLong(value.revision);
   }
}

/*
 * Encodes a ChatContentWindow as its fields laid end to end in a fixed order, and read, write and
 * allocationSize each walk that same order. Four longs come first, then the session id string and
 * a flag byte. Next come nested converters for origin and history coverage, the read-only flag,
 * sync and save state, the two optional failures, read status and the entry sequence. The older
 * anchor string comes last. allocationSize folds the fixed-width parts into constants and asks
 * each variable-width part's converter for its size. Adding, removing or reordering a field means
 * changing all three methods together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatContentWindow;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class ConversationSnapshotConverter implements FfiConverterRustBuffer {
   /**
    * Shared instance built through the int constructor, whose argument is ignored.
    */
   @NonNull
   public static final ConversationSnapshotConverter INSTANCE = new ConversationSnapshotConverter(0);

   public ConversationSnapshotConverter() {
   }

   @Override
   public ChatContentWindow lift(RustBuffer.ByValue value) {
      return (ChatContentWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentWindow) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatContentWindow) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((ChatContentWindow) o);
   }

   @Override
   public ChatContentWindow lift(Object o) {
      return (ChatContentWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatContentWindow liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatContentWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatContentWindow contentWindow) {
      // fixed-size fields (longs, booleans, enum tags) are folded into the constants
      StringConverter stringConverter = StringConverter.INSTANCE;
      long size = stringConverter.allocationSize(contentWindow.sessionId);
      // The 33 covers the four eight-byte longs (32) plus the one hasContent byte written before
      // origin.
      long l = NullableChatContentOriginConverter.INSTANCE.allocationSize(contentWindow.origin) + (size + 33L);
      // The results of this call and the next two are not added. The 13 in the following sum
      // stands for their bytes plus the one readOnly byte, which leaves 12 bytes for these three
      // fields together.
      ChatContentHistoryCoverageConverter.INSTANCE.allocationSize(contentWindow.historyCoverage);
      FfiConverterTypeChatContentSyncState.INSTANCE.allocationSize(contentWindow.syncState);
      FfiConverterChatContentSaveState.INSTANCE.allocationSize(contentWindow.saveState);
      long l1 = OptionalChatFailureConverter.INSTANCE.allocationSize(contentWindow.failure) + (l + 13L);
      long l2 = OptionalChatContentReadFailureConverter.INSTANCE.allocationSize(contentWindow.localFailure) + l1;
      // Status is likewise counted by the constant 4 below, not by this call's return value.
      ChatContentReadStatusConverter.INSTANCE.allocationSize(contentWindow.status);
      long l3 = FfiConverterSequenceTypeChatContentEntry.INSTANCE.allocationSize(contentWindow.entries) + (l2 + 4L);
      // Example: take sessionId and olderAnchor each of size s, origin o, the two failures f1 and
      // f2, and entries e. The total is then s + 33 + o + 13 + f1 + f2 + 4 + e + s.
      return stringConverter.allocationSize(contentWindow.olderAnchor) + l3;
   }

   @NonNull
   public ChatContentWindow liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatContentWindow liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatContentWindow contentWindow) {
      return lowerIntoRustBuffer(contentWindow);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatContentWindow contentWindow) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, contentWindow);
   }

   @Override
   @NonNull
   public ChatContentWindow read(@NonNull ByteBuffer buffer) {
      ULongConverter longConverter;
      StringConverter stringConverter;
      BooleanConverter booleanConverter;
      // Arguments follow the write order exactly: scopeGeneration, displayIntent,
      // contentGeneration and publicationRevision as four eight-byte values, then sessionId,
      // hasContent, and so on through olderAnchor. The first and third longs are read through
      // LongReader with ULongConverter, and the second and fourth directly with getLong.
      return new ChatContentWindow(LongReader.read(longConverter = ULongConverter.INSTANCE, buffer), buffer.getLong(),
            LongReader.read(longConverter, buffer), buffer.getLong(),
            (stringConverter = StringConverter.INSTANCE).read(buffer),
            BooleanReader.read(booleanConverter = BooleanConverter.INSTANCE, buffer),
            NullableChatContentOriginConverter.INSTANCE.read(buffer), ChatContentHistoryCoverageConverter.INSTANCE.read(buffer),
            BooleanReader.read(booleanConverter, buffer), FfiConverterTypeChatContentSyncState.INSTANCE.read(buffer),
            FfiConverterChatContentSaveState.INSTANCE.read(buffer), OptionalChatFailureConverter.INSTANCE.read(buffer),
            OptionalChatContentReadFailureConverter.INSTANCE.read(buffer), ChatContentReadStatusConverter.INSTANCE.read(buffer),
            FfiConverterSequenceTypeChatContentEntry.INSTANCE.read(buffer), stringConverter.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatContentWindow) o);
   }

   public void write(@NonNull ChatContentWindow contentWindow, @NonNull ByteBuffer buffer) {
      buffer.putLong(contentWindow.scopeGeneration);
      buffer.putLong(contentWindow.displayIntent);
      buffer.putLong(contentWindow.contentGeneration);
      buffer.putLong(contentWindow.publicationRevision);
      StringConverter stringConverter = StringConverter.INSTANCE;
      stringConverter.write(contentWindow.sessionId, buffer);
      // Booleans are stored as one byte, 1 for true and 0 for false.
      int hasContent = contentWindow.hasContent ? 1 : 0;
      buffer.put((byte) hasContent);
      NullableChatContentOriginConverter.INSTANCE.write(contentWindow.origin, buffer);
      ChatContentHistoryCoverageConverter.INSTANCE.write(contentWindow.historyCoverage, buffer);
      int readOnly = contentWindow.readOnly ? 1 : 0;
      buffer.put((byte) readOnly);
      FfiConverterTypeChatContentSyncState.INSTANCE.write(contentWindow.syncState, buffer);
      FfiConverterChatContentSaveState.INSTANCE.write(contentWindow.saveState, buffer);
      OptionalChatFailureConverter.INSTANCE.write(contentWindow.failure, buffer);
      OptionalChatContentReadFailureConverter.INSTANCE.write(contentWindow.localFailure, buffer);
      ChatContentReadStatusConverter.INSTANCE.write(contentWindow.status, buffer);
      FfiConverterSequenceTypeChatContentEntry.INSTANCE.write(contentWindow.entries, buffer);
      // olderAnchor must stay last to match the final argument that read takes.
      stringConverter.write(contentWindow.olderAnchor, buffer);
   }

   public ConversationSnapshotConverter(int i) {
   }
}

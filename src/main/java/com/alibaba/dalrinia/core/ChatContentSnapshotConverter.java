/*
 * Serializes a ChatContentEntry record for FFI buffers as a fixed sequence of fifteen fields. Each
 * field is delegated to its own converter's INSTANCE, except the single long, which goes directly
 * through putLong and getLong. write, read and allocationSize walk the fields in the same order,
 * from displayState through nextAnchor. Each converter reads from and advances the buffer's
 * current position, so read recovers a field only by its place in that sequence. Changing, adding
 * or reordering a field means editing all three methods together. The lift and lower entry points
 * hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ChatArtifactPage;
import unnamed.ChatContentEntry;
import unnamed.ChatContentPartRecord;
import unnamed.ChatContentRenderPage;
import unnamed.ChatMarkdownProjection;
import unnamed.ChatPromptFile;
import unnamed.ChatUserMessagePresentation;
import android.annotation.NonNull;

public final class ChatContentSnapshotConverter implements FfiConverter {
   @NonNull
   public static final ChatContentSnapshotConverter INSTANCE = new ChatContentSnapshotConverter(0);

   public ChatContentSnapshotConverter() {
   }

   @Override
   public ChatContentEntry lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatContentEntry) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ChatContentEntry) value);
   }

   @Override
   public ChatContentEntry lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatContentEntry liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Sums the byte count of every field that write emits. Variable-width fields ask their own
    * converters for a size. The attachment coverage, the long and the two enums are counted as
    * constants, and their converters' allocationSize results are ignored. For example, if the
    * variable-width fields need 100 bytes together, the total is 100 + 4 + 16 = 120.
    */
   public long allocationSize(@NonNull ChatContentEntry value) {
      long size = FfiConverterOptionalChatMessageDisplayState.INSTANCE.allocationSize(value.displayState);
      size = NullableRecordConverter5.INSTANCE.allocationSize(value.renderPage) + size;
      FfiConverterTypeChatContentAttachmentCoverage.INSTANCE.allocationSize(value.attachmentCoverage);
      // 4 bytes for the attachment coverage enum
      size = FfiConverterString.INSTANCE.allocationSize(value.itemId) + (size + 4L);
      ChatContentItemKindConverter.INSTANCE.allocationSize(value.kind);
      FfiConverterTypeChatContentCompleteness.INSTANCE.allocationSize(value.completeness);
      // 8 bytes for the long field plus 4 bytes for each of the two enums
      size = FfiConverterSequenceTypeChatContentPart.INSTANCE.allocationSize(value.parts) + (size + 16L);
      size = FfiConverterOptionalPayload2.INSTANCE.allocationSize(value.markdownProjection) + size;
      size = FfiConverterOptionalNode.INSTANCE.allocationSize(value.artifactPage) + size;
      size = OptionalPayloadConverter4.INSTANCE.allocationSize(value.userPresentation) + size;
      size = FfiConverterOptionalChatPromptOutcome.INSTANCE.allocationSize(value.userDelivery) + size;
      // One StringConverter instance sizes both userClientTurnId and nextAnchor, while itemId uses
      // FfiConverterString. Each field must use the same converter here as in read and write, so
      // that the counted bytes match the bytes emitted.
      StringConverter stringConverter = StringConverter.INSTANCE;
      size = stringConverter.allocationSize(value.userClientTurnId) + size;
      size = ChatPromptFileListConverter.INSTANCE.allocationSize(value.userFiles) + size;
      return stringConverter.allocationSize(value.nextAnchor) + size;
   }

   @NonNull
   public ChatContentEntry liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatContentEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatContentEntry liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatContentEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatContentEntry value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatContentEntry value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatContentEntry read(@NonNull ByteBuffer buf) {
      // Each call advances buf past the field it consumed, so this order must match write exactly.
      // A swapped or skipped converter misreads every field after it.
      ChatMessageDisplayState displayState = FfiConverterOptionalChatMessageDisplayState.INSTANCE.read(buf);
      ChatContentRenderPage renderPage = NullableRecordConverter5.INSTANCE.read(buf);
      ChatContentAttachmentCoverage attachmentCoverage = FfiConverterTypeChatContentAttachmentCoverage.INSTANCE.read(buf);
      String itemId = FfiConverterString.INSTANCE.read(buf);
      // This 8-byte long fills the slot that write takes from value.position, and it is passed to
      // the constructor as its fifth argument.
      long sequence = buf.getLong();
      ChatContentItemKind kind = ChatContentItemKindConverter.INSTANCE.read(buf);
      ChatContentCompleteness completeness = FfiConverterTypeChatContentCompleteness.INSTANCE.read(buf);
      List<ChatContentPartRecord> parts = FfiConverterSequenceTypeChatContentPart.INSTANCE.read(buf);
      ChatMarkdownProjection markdownProjection = FfiConverterOptionalPayload2.INSTANCE.read(buf);
      ChatArtifactPage artifactPage = FfiConverterOptionalNode.INSTANCE.read(buf);
      ChatUserMessagePresentation userPresentation = OptionalPayloadConverter4.INSTANCE.read(buf);
      ChatPromptOutcome2 userDelivery = FfiConverterOptionalChatPromptOutcome.INSTANCE.read(buf);
      StringConverter stringConverter = StringConverter.INSTANCE;
      String userClientTurnId = stringConverter.read(buf);
      List<ChatPromptFile> userFiles = ChatPromptFileListConverter.INSTANCE.read(buf);
      String nextAnchor = stringConverter.read(buf);
      // Constructor arguments follow the read order, so a new field must be placed at the matching
      // position here as well as in the read sequence.
      return new ChatContentEntry(displayState, renderPage, attachmentCoverage, itemId, sequence, kind, completeness, parts, markdownProjection, artifactPage, userPresentation, userDelivery, userClientTurnId, userFiles, nextAnchor);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer(value);
   }

   public void write(@NonNull ChatContentEntry value, @NonNull ByteBuffer buf) {
      FfiConverterOptionalChatMessageDisplayState.INSTANCE.write(value.displayState, buf);
      NullableRecordConverter5.INSTANCE.write(value.renderPage, buf);
      FfiConverterTypeChatContentAttachmentCoverage.INSTANCE.write(value.attachmentCoverage, buf);
      FfiConverterString.INSTANCE.write(value.itemId, buf);
      // Written between itemId and kind, which matches the getLong in read and the 8 bytes counted
      // in allocationSize.
      buf.putLong(value.position);
      ChatContentItemKindConverter.INSTANCE.write(value.kind, buf);
      FfiConverterTypeChatContentCompleteness.INSTANCE.write(value.completeness, buf);
      FfiConverterSequenceTypeChatContentPart.INSTANCE.write(value.parts, buf);
      FfiConverterOptionalPayload2.INSTANCE.write(value.markdownProjection, buf);
      FfiConverterOptionalNode.INSTANCE.write(value.artifactPage, buf);
      OptionalPayloadConverter4.INSTANCE.write(value.userPresentation, buf);
      FfiConverterOptionalChatPromptOutcome.INSTANCE.write(value.userDelivery, buf);
      StringConverter stringConverter = StringConverter.INSTANCE;
      // userClientTurnId and nextAnchor share StringConverter, as they do in read and
      // allocationSize, with userFiles written between them.
      stringConverter.write(value.userClientTurnId, buf);
      ChatPromptFileListConverter.INSTANCE.write(value.userFiles, buf);
      stringConverter.write(value.nextAnchor, buf);
   }

   public ChatContentSnapshotConverter(int marker) {
   }
}

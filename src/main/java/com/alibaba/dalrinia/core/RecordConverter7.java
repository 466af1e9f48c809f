/*
 * Serializes a ChatContentPage record field by field for native calls and rebuilds it from a byte
 * buffer. write and read walk the same nine fields in one fixed sequence, each through its own
 * converter. sizeOf adds up the byte counts of those fields so a buffer of the right size can be
 * allocated. The lift and lower entry points all route through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatContentPage;
import android.annotation.NonNull;

public final class RecordConverter7 implements FfiConverter {
   @NonNull
   public static final RecordConverter7 INSTANCE = new RecordConverter7(0);

   public RecordConverter7() {
   }

   @Override
   public long allocationSize(Object value) {
      // Returns the total byte count computed by sizeOf.
      return sizeOf((ChatContentPage) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentPage) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatContentPage) value, buf);
   }

   @Override
   public ChatContentPage liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatContentPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public Object liftRecordValue(RustBuffer.ByValue rbuf) {
      return (ChatContentPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public ChatContentPage lift(Object value) {
      return (ChatContentPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   @NonNull
   public ChatContentPage read(@NonNull ByteBuffer buf) {
      // The arguments must stay in the same order that write uses: display state, render page,
      // status, item id, parts, markdown projection, artifact page, next anchor, current window.
      // Reading any field out of turn shifts every field after it.
      return new ChatContentPage(
            FfiConverterOptionalChatMessageDisplayState.INSTANCE.read(buf),
            NullableRecordConverter5.INSTANCE.read(buf),
            ChatContentReadStatusConverter.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf),
            FfiConverterSequenceTypeChatContentPart.INSTANCE.read(buf),
            FfiConverterOptionalPayload2.INSTANCE.read(buf),
            FfiConverterOptionalNode.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf),
            OptionalRecordConverter5.INSTANCE.read(buf));
   }

   /**
    * Writes the fields in exactly the order read consumes them.
    */
   public void write(@NonNull ChatContentPage value, @NonNull ByteBuffer buf) {
      FfiConverterOptionalChatMessageDisplayState.INSTANCE.write(value.displayState, buf);
      NullableRecordConverter5.INSTANCE.write(value.renderPage, buf);
      ChatContentReadStatusConverter.INSTANCE.write(value.status, buf);
      StringConverter uriConverter = StringConverter.INSTANCE;
      uriConverter.write(value.itemId, buf);
      FfiConverterSequenceTypeChatContentPart.INSTANCE.write(value.parts, buf);
      FfiConverterOptionalPayload2.INSTANCE.write(value.markdownProjection, buf);
      FfiConverterOptionalNode.INSTANCE.write(value.artifactPage, buf);
      OptionalRecordConverter5 currentWindowConverter = OptionalRecordConverter5.INSTANCE;
      // currentWindowConverter is fetched before this line, but nextAnchor is still written before
      // currentWindow, which keeps the order read expects.
      uriConverter.write(value.nextAnchor, buf);
      currentWindowConverter.write(value.currentWindow, buf);
   }

   /**
    * Lowering a record yields a RustBuffer holding its serialized fields.
    */
   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatContentPage) value);
   }

   /**
    * Builds a running total in write order.
    */
   public long sizeOf(@NonNull ChatContentPage value) {
      long size = FfiConverterOptionalChatMessageDisplayState.INSTANCE.allocationSize(value.displayState);
      size = NullableRecordConverter5.INSTANCE.allocationSize(value.renderPage) + size;
      ChatContentReadStatusConverter.INSTANCE.sizeOf(value.status);
      StringConverter uriConverter = StringConverter.INSTANCE;
      // the status always takes a fixed four bytes
      size = uriConverter.allocationSize(value.itemId) + (size + 4L);
      size = FfiConverterSequenceTypeChatContentPart.INSTANCE.allocationSize(value.parts) + size;
      size = FfiConverterOptionalPayload2.INSTANCE.allocationSize(value.markdownProjection) + size;
      size = FfiConverterOptionalNode.INSTANCE.allocationSize(value.artifactPage) + size;
      size = uriConverter.allocationSize(value.nextAnchor) + size;
      // The last field's size is added directly into the return value.
      return OptionalRecordConverter5.INSTANCE.allocationSize(value.currentWindow) + size;
   }

   @NonNull
   public ChatContentPage liftRecordUnchecked(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatContentPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatContentPage liftRecordFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatContentPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecord(@NonNull ChatContentPage value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordToBuffer(@NonNull ChatContentPage value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   public RecordConverter7(int marker) {
   }
}

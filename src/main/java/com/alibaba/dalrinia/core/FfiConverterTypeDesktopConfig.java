/*
 * Serializes ChatUserMessagePresentation as five fields placed one after another: received
 * attachments, display state, segments, copy and pending listening attachments. Each field is
 * handled by the shared instance of its own converter. write and read walk the fields in that same
 * order. allocationSize adds up the same five parts, so a buffer sized by it can hold what write
 * puts in. The Object-typed overrides only cast and forward, and all lift paths share
 * FfiConverter.DefaultImpls.liftFromRustBuffer with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatUserMessagePresentation;
import android.annotation.NonNull;

public final class FfiConverterTypeDesktopConfig implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeDesktopConfig INSTANCE = new FfiConverterTypeDesktopConfig(0);

   public FfiConverterTypeDesktopConfig() {}

   @Override
   public ChatUserMessagePresentation lift(RustBuffer.ByValue value) {
      return (ChatUserMessagePresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUserMessagePresentation) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatUserMessagePresentation) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Forwards to the typed overload below; a value of any other type fails the cast with a
      // ClassCastException.
      return allocationSize((ChatUserMessagePresentation) value);
   }

   @Override
   public ChatUserMessagePresentation liftFfi(Object value) {
      return (ChatUserMessagePresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatUserMessagePresentation liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatUserMessagePresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ChatUserMessagePresentation value) {
      long size = FfiConverterSequenceReceivedAttachment.INSTANCE.allocationSize(value.receivedAttachments);
      FfiConverterTypeChatMessageDisplayState.INSTANCE.allocationSizeOf(value.state);
      // The total is attachments + 4 for the display state + segments + copy + pending listening
      // attachments. The sequences and the copy are sized by their own converters, so their share
      // varies with content. For example, parts of 12, 4, 20, 8 and 4 bytes give 48.
      return ((FfiConverterSequenceTypeChatUserMessageSegment.INSTANCE.allocationSize(value.segments) + (size + 4L)) +
              FfiConverterChatUserMessageCopy.INSTANCE.allocationSize(value.copy)) +
              FfiConverterSequenceTypeChatListeningPresentation.INSTANCE.allocationSize(value.pendingListeningAttachments);
   }

   @NonNull
   public ChatUserMessagePresentation liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatUserMessagePresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatUserMessagePresentation liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatUserMessagePresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatUserMessagePresentation value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatUserMessagePresentation value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatUserMessagePresentation read(@NonNull ByteBuffer buf) {
      // Java evaluates these arguments left to right, so each converter reads the next field from
      // buf in exactly the order write emits them. Reordering them here or in write would misread
      // every later field.
      return new ChatUserMessagePresentation(
              FfiConverterSequenceReceivedAttachment.INSTANCE.read(buf),
              FfiConverterTypeChatMessageDisplayState.INSTANCE.read(buf),
              FfiConverterSequenceTypeChatUserMessageSegment.INSTANCE.read(buf),
              FfiConverterChatUserMessageCopy.INSTANCE.read(buf),
              FfiConverterSequenceTypeChatListeningPresentation.INSTANCE.read(buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatUserMessagePresentation) value);
   }

   public void write(@NonNull ChatUserMessagePresentation value, @NonNull ByteBuffer buf) {
      // This field order is the wire format and must line up with both read and the constructor's
      // parameter order.
      FfiConverterSequenceReceivedAttachment.INSTANCE.write(value.receivedAttachments, buf);
      FfiConverterTypeChatMessageDisplayState.INSTANCE.write(value.state, buf);
      FfiConverterSequenceTypeChatUserMessageSegment.INSTANCE.write(value.segments, buf);
      FfiConverterChatUserMessageCopy.INSTANCE.write(value.copy, buf);
      FfiConverterSequenceTypeChatListeningPresentation.INSTANCE.write(value.pendingListeningAttachments, buf);
   }

   public FfiConverterTypeDesktopConfig(int marker) {}
}

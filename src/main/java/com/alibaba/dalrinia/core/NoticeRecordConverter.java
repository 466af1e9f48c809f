/*
 * Serializes a NoticeRecord as a kind, a message string and a long timestamp, in that order, for
 * the FFI layer. writeTo and read must visit the fields in the same sequence. sizeOf must count
 * the same bytes: the kind through WebsiteNoticeKindConverter, the message through StringConverter
 * and the timestamp as a raw long. Whole-record transfers use RustBuffer through
 * FfiConverter.DefaultImpls, with the Object overrides casting and forwarding to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.NoticeRecord;

public final class NoticeRecordConverter implements FfiConverter {
   @NonNull
   public static final NoticeRecordConverter INSTANCE = new NoticeRecordConverter(0);

   public NoticeRecordConverter() {}

   @Override
   public NoticeRecord lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NoticeRecord) value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeTo((NoticeRecord) value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // The size varies with the message length, so unlike fixed-width converters the sizeOf
      // result is returned here.
      return this.sizeOf((NoticeRecord) value);
   }

   @Override
   public NoticeRecord lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public NoticeRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // 4 bytes for the kind and 8 for the timestamp
   public long sizeOf(@NonNull NoticeRecord record) {
      record.getClass();
      // Only the null check of this call has effect; the kind's width is folded into the constant
      // added at the end rather than taken from this result.
      WebsiteNoticeKindConverter.INSTANCE.sizeOf(record.kind);
      long size = StringConverter.INSTANCE.sizeOf(record.message);
      // The timestamp is written directly with putLong, so FfiConverterLong is only touched here.
      FfiConverterLong.INSTANCE.getClass();
      // Example: a message whose StringConverter size is 9 gives 9 + 12 = 21 bytes.
      return size + 12L;
   }

   @NonNull
   public NoticeRecord liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public NoticeRecord liftRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull NoticeRecord record) {
      return this.lowerIntoRustBuffer(record);
   }

   @NonNull
   public RustBuffer.ByValue lowerRustBuffer(@NonNull NoticeRecord record) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
   }

   @Override
   @NonNull
   public NoticeRecord read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      // The kind is read first, then the message, then the timestamp; if this differs from
      // writeTo, every later field is decoded from the wrong offset.
      WebsiteNoticeKind kind = WebsiteNoticeKindConverter.INSTANCE.read(buffer);
      String message = StringConverter.INSTANCE.read(buffer);
      FfiConverterLong.INSTANCE.getClass();
      long timestamp = buffer.getLong();
      return new NoticeRecord(kind, message, timestamp);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((NoticeRecord) value);
   }

   public void writeTo(@NonNull NoticeRecord record, @NonNull ByteBuffer buffer) {
      record.getClass();
      buffer.getClass();
      // Field order here fixes the wire layout that read and sizeOf both assume.
      WebsiteNoticeKindConverter.INSTANCE.writeTo(record.kind, buffer);
      StringConverter.INSTANCE.writeTo(record.message, buffer);
      FfiConverterLong longConverter = FfiConverterLong.INSTANCE;
      long timestamp = record.timestamp;
      longConverter.getClass();
      // Written last as a plain long, which read takes back with getLong after the message.
      buffer.putLong(timestamp);
   }

   public NoticeRecordConverter(int i) {}
}

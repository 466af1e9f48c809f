/*
 * Serializes a ChatComposerDraftReference as its occurrence id, a mention kind, and then six
 * strings: resource id, origin, protocol name, display name, marker and inserted separator. read
 * passes the decoded values straight to the constructor in that same order, so the constructor's
 * parameter order, the writeTo sequence and the sizeOf sum must all agree. The size is the sum of
 * each string's StringConverter size plus a fixed width for the kind. Whole-value transfers go
 * through RustBuffer via FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatComposerDraftReference;
import android.annotation.NonNull;

public final class StructConverter implements FfiConverter {
   @NonNull
   public static final StructConverter INSTANCE = new StructConverter(0);

   public StructConverter() {}

   @Override
   public ChatComposerDraftReference lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerDraftReference) value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeTo((ChatComposerDraftReference) value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ChatComposerDraftReference) value);
   }

   @Override
   public ChatComposerDraftReference lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatComposerDraftReference liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // The kind always takes 4 bytes
   public long sizeOf(@NonNull ChatComposerDraftReference reference) {
      reference.getClass();
      StringConverter strings = StringConverter.INSTANCE;
      long size = strings.sizeOf(reference.occurrenceId);
      // The kind converter's result is discarded; its fixed 4 bytes are added on the next line
      // instead.
      FfiConverterTypeChatResourceMentionKind.INSTANCE.sizeOf(reference.kind);
      // Example: with occurrenceId sized 10 and resourceId sized 6, size becomes 6 + (10 + 4) = 20
      // before the remaining five strings are added.
      size = strings.sizeOf(reference.resourceId) + (size + 4L);
      size += strings.sizeOf(reference.origin);
      size += strings.sizeOf(reference.protocolName);
      size += strings.sizeOf(reference.displayName);
      size += strings.sizeOf(reference.marker);
      // The optional separator string comes last.
      return size + strings.sizeOf(reference.insertedSeparator);
   }

   @NonNull
   public ChatComposerDraftReference liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatComposerDraftReference liftRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatComposerDraftReference reference) {
      return this.lowerIntoRustBuffer(reference);
   }

   @NonNull
   public RustBuffer.ByValue lowerRustBuffer(@NonNull ChatComposerDraftReference reference) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, reference);
   }

   @Override
   @NonNull
   public ChatComposerDraftReference read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      StringConverter strings = StringConverter.INSTANCE;
      // Java evaluates constructor arguments left to right, so these reads consume the buffer in
      // field order: occurrence id, kind, then the six strings. The single expression is correct
      // only because of that evaluation order.
      return new ChatComposerDraftReference(strings.read(buffer), FfiConverterTypeChatResourceMentionKind.INSTANCE.read(buffer), strings.read(buffer), strings.read(buffer), strings.read(buffer),
            strings.read(buffer), strings.read(buffer), strings.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatComposerDraftReference) value);
   }

   public void writeTo(@NonNull ChatComposerDraftReference reference, @NonNull ByteBuffer buffer) {
      reference.getClass();
      buffer.getClass();
      StringConverter strings = StringConverter.INSTANCE;
      // Writes mirror the read order exactly; moving any line here shifts every field after it.
      strings.writeTo(reference.occurrenceId, buffer);
      FfiConverterTypeChatResourceMentionKind.INSTANCE.writeTo(reference.kind, buffer);
      strings.writeTo(reference.resourceId, buffer);
      strings.writeTo(reference.origin, buffer);
      strings.writeTo(reference.protocolName, buffer);
      strings.writeTo(reference.displayName, buffer);
      strings.writeTo(reference.marker, buffer);
      // The separator is the final field, so it is also the last value read and the last size
      // added.
      strings.writeTo(reference.insertedSeparator, buffer);
   }

   public StructConverter(int i) {}
}

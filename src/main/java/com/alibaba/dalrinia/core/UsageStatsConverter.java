/*
 * Converts ChatKnowledgeSearchItem values to and from byte buffers as four consecutive strings:
 * notebookTitle, sourceId, sourceTitle and snippet. write, read and allocationSize walk the fields
 * in that same order. The RustBuffer paths in FfiConverter.DefaultImpls rely on allocationSize
 * matching what write produces. The Object-typed overrides only cast and forward to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatKnowledgeSearchItem;
import android.annotation.NonNull;

/**
 * Handles ChatKnowledgeSearchItem as four strings in field order. first and second go through
 * StringConverter, and third and fourth go through FfiConverterString.
 */
public final class UsageStatsConverter implements FfiConverterRustBuffer {
   /**
    * Shared instance built through the int constructor, whose argument is ignored.
    */
   @NonNull
   public static final UsageStatsConverter INSTANCE = new UsageStatsConverter(0);

   public UsageStatsConverter() {
   }

   @Override
   public ChatKnowledgeSearchItem lift(RustBuffer.ByValue value) {
      return (ChatKnowledgeSearchItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatKnowledgeSearchItem) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatKnowledgeSearchItem) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((ChatKnowledgeSearchItem) o);
   }

   @Override
   public ChatKnowledgeSearchItem lift(Object o) {
      return (ChatKnowledgeSearchItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatKnowledgeSearchItem liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatKnowledgeSearchItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatKnowledgeSearchItem item) {
      StringConverter stringConverter = StringConverter.INSTANCE;
      // The total is just the four string sizes added up, with no extra bytes. With sizes a, b, c
      // and d, the result is a + b + c + d.
      long size = stringConverter.allocationSize(item.notebookTitle);
      long l = stringConverter.allocationSize(item.sourceId) + size;
      FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
      long l1 = stringConverter3.allocationSize(item.sourceTitle) + l;
      return stringConverter3.allocationSize(item.snippet) + l1;
   }

   @NonNull
   public ChatKnowledgeSearchItem liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatKnowledgeSearchItem liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatKnowledgeSearchItem item) {
      return lowerIntoRustBuffer(item);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatKnowledgeSearchItem item) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, item);
   }

   @Override
   @NonNull
   public ChatKnowledgeSearchItem read(@NonNull ByteBuffer buffer) {
      StringConverter stringConverter;
      FfiConverterString stringConverter3;
      // Java evaluates arguments left to right, so each read happens at the correct buffer
      // position. The first string read becomes notebookTitle and the last becomes snippet.
      return new ChatKnowledgeSearchItem((stringConverter = StringConverter.INSTANCE).read(buffer), stringConverter.read(buffer),
            (stringConverter3 = FfiConverterString.INSTANCE).read(buffer), stringConverter3.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatKnowledgeSearchItem) o);
   }

   public void write(@NonNull ChatKnowledgeSearchItem item, @NonNull ByteBuffer buffer) {
      StringConverter stringConverter = StringConverter.INSTANCE;
      // Field order here must match read; swapping any two writes makes read assign strings to the
      // wrong fields.
      stringConverter.write(item.notebookTitle, buffer);
      stringConverter.write(item.sourceId, buffer);
      FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
      stringConverter3.write(item.sourceTitle, buffer);
      stringConverter3.write(item.snippet, buffer);
   }

   public UsageStatsConverter(int i) {
   }
}

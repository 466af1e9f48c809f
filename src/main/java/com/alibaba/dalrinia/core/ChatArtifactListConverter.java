/*
 * Serializes ChatComposerDraftContent for the FFI boundary, where the whole wire form of the value
 * is its segments list, handled by FfiConverterSequenceTypeChatComposerDraftSegment. The
 * Object-typed overrides cast their argument and forward to the typed overloads. Every lift and
 * lower variant passes this converter and the RustBuffer to FfiConverter.DefaultImpls helpers.
 * read, write and allocationSize must describe the same bytes, and all three delegate the single
 * field to the sequence converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ChatComposerDraftContent;
import android.annotation.NonNull;

public final class ChatArtifactListConverter implements FfiConverter {
   /**
    * The converter keeps no state of its own, so this one shared instance serves every caller.
    */
   @NonNull
   public static final ChatArtifactListConverter INSTANCE = new ChatArtifactListConverter();

   @Override
   public ChatComposerDraftContent lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object output) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerDraftContent) output);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // The cast throws ClassCastException when the value is not a ChatComposerDraftContent,
      // before any byte is written.
      this.write((ChatComposerDraftContent) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((ChatComposerDraftContent) value);
   }

   @Override
   public ChatComposerDraftContent liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
   }

   @Override
   public ChatComposerDraftContent liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull ChatComposerDraftContent value) {
      // getClass() acts as a null check: a null value throws NullPointerException before the
      // sequence converter is reached.
      value.getClass();
      return FfiConverterSequenceTypeChatComposerDraftSegment.INSTANCE.allocationSize(value.segments);
   }

   @NonNull
   public ChatComposerDraftContent liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatComposerDraftContent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatComposerDraftContent liftPlain(@NonNull RustBuffer.ByValue value) {
      return (ChatComposerDraftContent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatComposerDraftContent value) {
      // Goes through the Object overload of lowerToRustBuffer, which casts back and reaches the
      // same DefaultImpls helper as lowerToBuffer.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ChatComposerDraftContent value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatComposerDraftContent read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Reading moves buf past the whole segment sequence, so the position is left where an
      // enclosing reader expects its next field.
      List<UserInput> segments = FfiConverterSequenceTypeChatComposerDraftSegment.INSTANCE.read(buf);
      ChatComposerDraftContent content = new ChatComposerDraftContent();
      content.segments = segments;
      return content;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatComposerDraftContent) value);
   }

   public void write(@NonNull ChatComposerDraftContent value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Writes only the segments, which matches the single read in read and the size that
      // allocationSize reports.
      FfiConverterSequenceTypeChatComposerDraftSegment.INSTANCE.write(value.segments, buf);
   }
}

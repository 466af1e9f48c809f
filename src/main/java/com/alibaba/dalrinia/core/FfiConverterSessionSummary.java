/*
 * Converts ChatPromptQueueSubmission values to and from their byte form. The id and title go
 * through FfiConverterString, the uri through StringConverter and the phase through
 * ChatPromptPhaseConverter. sizeOf, writeValue and read visit the fields in the same sequence, so
 * the size estimate, the writer and the reader agree byte for byte. As in the other converters
 * here, every lift and lower variant hands this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ChatPromptQueueSubmission;

/**
 * ChatPromptQueueSubmission is laid out as id, title, uri, then phase.
 */
public final class FfiConverterSessionSummary implements FfiConverter {
   /**
    * Single shared converter; it carries no per-call state.
    */
   @NonNull
   public static final FfiConverterSessionSummary INSTANCE = new FfiConverterSessionSummary(0);

   public FfiConverterSessionSummary() {
   }

   @Override
   public ChatPromptQueueSubmission lift(RustBuffer.ByValue value) {
      return (ChatPromptQueueSubmission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptQueueSubmission)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatPromptQueueSubmission)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ChatPromptQueueSubmission)value);
   }

   /**
    * Each field is measured by the converter that writes it. The uri uses StringConverter.size
    * rather than FfiConverterString.computeSize because writeValue writes it with StringConverter.
    */
   public long sizeOf(@NonNull ChatPromptQueueSubmission value) {
      // Dereferencing the value makes a null argument fail immediately with NullPointerException.
      value.getClass();
      long size = FfiConverterString.INSTANCE.computeSize(value.id);
      size += FfiConverterString.INSTANCE.computeSize(value.title);
      size += StringConverter.INSTANCE.size(value.uri);
      ChatPromptPhaseConverter.INSTANCE.sizeOf(value.phase);
      // the phase is an enum and always takes four bytes
      return size + 4L;
   }

   @Override
   public ChatPromptQueueSubmission liftFfi(Object rbuf) {
      return (ChatPromptQueueSubmission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbuf);
   }

   @Override
   public ChatPromptQueueSubmission liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatPromptQueueSubmission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatPromptQueueSubmission liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatPromptQueueSubmission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatPromptQueueSubmission liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatPromptQueueSubmission)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatPromptQueueSubmission value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull ChatPromptQueueSubmission value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatPromptQueueSubmission read(@NonNull ByteBuffer buf) {
      buf.getClass();
      FfiConverterString strings = FfiConverterString.INSTANCE;
      // Left-to-right argument evaluation makes the first string read the id and the second the
      // title. The uri and then the phase follow.
      return new ChatPromptQueueSubmission(strings.read(buf), strings.read(buf), StringConverter.INSTANCE.read(buf), ChatPromptPhaseConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatPromptQueueSubmission)value);
   }

   /**
    * Changing the order of these writes requires the same change in read and sizeOf, or later
    * fields will be decoded from the wrong bytes.
    */
   public void writeValue(@NonNull ChatPromptQueueSubmission value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterString.INSTANCE.write(value.id, buf);
      FfiConverterString.INSTANCE.write(value.title, buf);
      StringConverter.INSTANCE.write(value.uri, buf);
      // The phase is written with writeTo and comes last; read consumes it with
      // ChatPromptPhaseConverter.read.
      ChatPromptPhaseConverter.INSTANCE.writeTo(value.phase, buf);
   }

   public FfiConverterSessionSummary(int i) {
   }
}

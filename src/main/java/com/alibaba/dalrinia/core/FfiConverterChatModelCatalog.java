/*
 * Converts a ChatModelCatalog to and from the byte form shared with the native side: two sequences
 * of chat model options, then a sequence of strings for the visible modes. Option lists go through
 * ChatModelOptionMapping, with toWire before sizing or writing and toPicker after reading, so the
 * in-memory and wire forms of the options differ. sizeOf, writeValue and read must walk the three
 * fields in the same order. Every lift and lower variant hands this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatModelCatalog;
import android.annotation.NonNull;

public final class FfiConverterChatModelCatalog implements FfiConverter {
   @NonNull
   public static final FfiConverterChatModelCatalog INSTANCE = new FfiConverterChatModelCatalog(0);

   public FfiConverterChatModelCatalog() {
   }

   @Override
   public ChatModelCatalog lift(RustBuffer.ByValue value) {
      return (ChatModelCatalog)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelCatalog)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatModelCatalog)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ChatModelCatalog)value);
   }

   /**
    * Sums the encoded size of each field, measured by the same converter that writes it, so the
    * total matches what writeValue puts into the buffer. Options are mapped with toWire first
    * because the wire form is what gets written.
    */
   public long sizeOf(@NonNull ChatModelCatalog value) {
      // Dereferencing the argument makes a null catalog fail here with a NullPointerException.
      value.getClass();
      FfiConverterSequenceTypeChatModelOption options = FfiConverterSequenceTypeChatModelOption.INSTANCE;
      long primarySize = options.allocationSize(ChatModelOptionMapping.toWire(value.standardOptions));
      long size = options.allocationSize(ChatModelOptionMapping.toWire(value.frontierOptions)) + primarySize;
      return FfiConverterSequenceString.INSTANCE.allocationSize(value.visibleModes) + size;
   }

   @Override
   public ChatModelCatalog liftFfi(Object rbuf) {
      return (ChatModelCatalog)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbuf);
   }

   @Override
   public ChatModelCatalog liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatModelCatalog)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatModelCatalog liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatModelCatalog)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatModelCatalog liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatModelCatalog)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatModelCatalog value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull ChatModelCatalog value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatModelCatalog read(@NonNull ByteBuffer buf) {
      buf.getClass();
      FfiConverterSequenceTypeChatModelOption options = FfiConverterSequenceTypeChatModelOption.INSTANCE;
      // Java evaluates arguments left to right, so the first read fills standardOptions and the
      // second frontierOptions, matching the order writeValue uses.
      return new ChatModelCatalog(ChatModelOptionMapping.toPicker(options.read(buf)), ChatModelOptionMapping.toPicker(options.read(buf)), FfiConverterSequenceString.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatModelCatalog)value);
   }

   /**
    * Writes standardOptions, then frontierOptions, then visibleModes. Swapping the first two
    * writes without changing read would load frontier options into the standard slot.
    */
   public void writeValue(@NonNull ChatModelCatalog value, @NonNull ByteBuffer buf) {
      // These getClass calls throw NullPointerException on a null argument before any byte is
      // written.
      value.getClass();
      buf.getClass();
      FfiConverterSequenceTypeChatModelOption.INSTANCE.write(ChatModelOptionMapping.toWire(value.standardOptions), buf);
      FfiConverterSequenceTypeChatModelOption.INSTANCE.write(ChatModelOptionMapping.toWire(value.frontierOptions), buf);
      FfiConverterSequenceString.INSTANCE.write(value.visibleModes, buf);
   }

   public FfiConverterChatModelCatalog(int i) {
   }
}

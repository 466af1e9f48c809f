/*
 * Converts AttachmentLocator values to and from the byte layout shared with the native side: the
 * path string, the display-name string, then the source part. writeValue and read handle these
 * fields in the same order. sizeOf reports how many bytes writeValue will need, so a buffer can be
 * sized before writing. Every lift and lower entry point goes through FfiConverter.DefaultImpls,
 * which pairs RustBuffer handling with these read, write and size methods, and INSTANCE is the
 * shared converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AttachmentLocator;
import android.annotation.NonNull;

public final class AttachmentLocatorConverter implements FfiConverter {

   @NonNull
   public static final AttachmentLocatorConverter INSTANCE = new AttachmentLocatorConverter(0);

   public AttachmentLocatorConverter() {
   }

   @Override
   public AttachmentLocator lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AttachmentLocator) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((AttachmentLocator) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((AttachmentLocator) value);
   }

   @Override
   public AttachmentLocator liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public AttachmentLocator liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The result is the two string sizes from FfiConverterString plus a fixed 4 for the source. For
    * example, strings sized 10 and 6 give 16 + 4 = 20 bytes.
    */
   public long sizeOf(@NonNull AttachmentLocator value) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      long pathSize = strings.computeSize(value.path);
      long size = strings.computeSize(value.displayName) + pathSize;
      ChatListeningSourcePartConverter.INSTANCE.sizeOf(value.source);
      // the source is an enum tag of 4 bytes
      return size + 4L;
   }

   @NonNull
   public AttachmentLocator liftValue(@NonNull RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @NonNull
   public AttachmentLocator liftValueChecked(@NonNull RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull AttachmentLocator v) {
      return this.lowerToRustBuffer(v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAsBuffer(@NonNull AttachmentLocator v) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
   }

   @Override
   @NonNull
   public AttachmentLocator read(@NonNull ByteBuffer buf) {
      FfiConverterString strings;
      // Java evaluates arguments left to right, so the two strings and the source are taken from
      // buf in the order writeValue emits them. Reordering the reads or the writes on one side
      // only would misalign every later field.
      return new AttachmentLocator((strings = FfiConverterString.INSTANCE).read(buf), strings.read(buf), ChatListeningSourcePartConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((AttachmentLocator) value);
   }

   /**
    * Writes path, then displayName, then source. read must consume exactly this sequence.
    */
   public void writeValue(@NonNull AttachmentLocator value, @NonNull ByteBuffer buf) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      strings.write(value.path, buf);
      strings.write(value.displayName, buf);
      ChatListeningSourcePartConverter.INSTANCE.writeTo(value.source, buf);
   }

   /**
    * Creates INSTANCE; the int argument is ignored.
    */
   public AttachmentLocatorConverter(int marker) {
   }
}

/*
 * Serializes ChatWidgetDocument as three strings in a fixed order, title, html, then dataJson,
 * each passed to StringConverter.INSTANCE. writeRecord and read must keep that order, because the
 * buffer holds no field labels. sizeOfRecord sums the three string sizes so that lowering
 * allocates enough space, and lifting and lowering go through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatWidgetDocument;
import android.annotation.NonNull;

public final class ThreeFieldRecordConverter4 implements FfiConverterRustBuffer {
   @NonNull
   public static final ThreeFieldRecordConverter4 INSTANCE = new ThreeFieldRecordConverter4(0);

   public ThreeFieldRecordConverter4() {
   }

   @Override
   public ChatWidgetDocument lift(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatWidgetDocument) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeRecord((ChatWidgetDocument) obj, byteBuffer);
   }

   @Override
   public long allocationSize(Object obj) {
      // There is no fixed header, so the size is only what sizeOfRecord adds up for the three
      // strings.
      return this.sizeOfRecord((ChatWidgetDocument) obj);
   }

   @Override
   public ChatWidgetDocument liftFfi(Object obj) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
   }

   @Override
   public ChatWidgetDocument liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfRecord(@NonNull ChatWidgetDocument chatWidgetDocument) {
      chatWidgetDocument.getClass();
      StringConverter stringConverter = StringConverter.INSTANCE;
      // title and html are sized with computeSize and dataJson with allocationSize, all on
      // StringConverter; the total must cover every byte writeRecord writes for the three fields.
      return stringConverter.computeSize(chatWidgetDocument.title)
         + stringConverter.computeSize(chatWidgetDocument.html)
         + StringConverter.INSTANCE.allocationSize(chatWidgetDocument.dataJson);
   }

   @NonNull
   public ChatWidgetDocument liftBuffer(@NonNull RustBuffer.ByValue byValue) {
      return (ChatWidgetDocument) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public ChatWidgetDocument liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (ChatWidgetDocument) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerBuffer(@NonNull ChatWidgetDocument chatWidgetDocument) {
      return this.lowerToRustBuffer(chatWidgetDocument);
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull ChatWidgetDocument chatWidgetDocument) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatWidgetDocument);
   }

   @Override
   @NonNull
   public ChatWidgetDocument read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();
      // Arguments are evaluated left to right, so the first string read becomes title, the second
      // html and the third dataJson, matching writeRecord.
      return new ChatWidgetDocument(
         StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object obj) {
      return this.lowerToRustBuffer((ChatWidgetDocument) obj);
   }

   public void writeRecord(@NonNull ChatWidgetDocument chatWidgetDocument, @NonNull ByteBuffer byteBuffer) {
      chatWidgetDocument.getClass();
      byteBuffer.getClass();
      StringConverter stringConverter = StringConverter.INSTANCE;
      // This write order fixes the layout that read depends on; swapping two writes would swap
      // those fields on the way back.
      stringConverter.write(chatWidgetDocument.title, byteBuffer);
      stringConverter.write(chatWidgetDocument.html, byteBuffer);
      // dataJson is the only field written through StringConverter. title and html use the
      // plain string converter.
      StringConverter.INSTANCE.write(chatWidgetDocument.dataJson, byteBuffer);
   }

   /**
    * The int argument is ignored; INSTANCE is built through this constructor.
    */
   public ThreeFieldRecordConverter4(int i) {
   }
}

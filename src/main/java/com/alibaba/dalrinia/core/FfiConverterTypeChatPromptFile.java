/*
 * Serializes ChatPromptFile records to and from a ByteBuffer in the order fileName, ossId,
 * mimeType, byteCount, listeningProvenance, listeningPresentation, then the
 * listeningSourceIncomplete flag as one byte. The three strings share FfiConverterString, and the
 * three optional fields each use their own optional converter. lift and lower run through
 * FfiConverter.DefaultImpls with this converter. write and read must keep this order, and
 * computeSize must count the same fields, or later fields are read from the wrong offset.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatPromptFile;
import unnamed.FlagReader;
import android.annotation.NonNull;

public final class FfiConverterTypeChatPromptFile implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeChatPromptFile INSTANCE = new FfiConverterTypeChatPromptFile(0);

   public FfiConverterTypeChatPromptFile() {
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptFile) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatPromptFile) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ChatPromptFile) value);
   }

   @Override
   public ChatPromptFile lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatPromptFile liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Sums the three string sizes and the three optional field sizes, then adds 1 for the flag. The
    * presentation field is measured with allocationSize rather than computeSize on its converter.
    */
   public long computeSize(@NonNull ChatPromptFile value) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      long size = stringConverter.computeSize(value.fileName);
      size += stringConverter.computeSize(value.ossId);
      size += stringConverter.computeSize(value.mimeType);
      size += FfiConverterOptionalULong.INSTANCE.computeSize(value.byteCount);
      size += OptionalRecordConverter7.INSTANCE.computeSize(value.listeningProvenance);
      size += OptionalListeningPresentationConverter.INSTANCE.allocationSize(value.listeningPresentation);
      // one byte for the trailing boolean
      return size + 1L;
   }

   @NonNull
   public ChatPromptFile lift(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatPromptFile liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatPromptFile value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatPromptFile value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatPromptFile read(@NonNull ByteBuffer buf) {
      FfiConverterString stringConverter;
      // Java evaluates arguments left to right, so stringConverter is assigned in the first
      // argument before the second and third use it. The flag, read last, matches the byte that
      // write puts last.
      return new ChatPromptFile((stringConverter = FfiConverterString.INSTANCE).read(buf), stringConverter.read(buf), stringConverter.read(buf), FfiConverterOptionalULong.INSTANCE.read(buf), OptionalRecordConverter7.INSTANCE.read(buf), OptionalListeningPresentationConverter.INSTANCE.read(buf), FlagReader.readBoolean(BooleanConverter.INSTANCE, buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatPromptFile) value);
   }

   public void write(@NonNull ChatPromptFile value, @NonNull ByteBuffer buf) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      stringConverter.write(value.fileName, buf);
      stringConverter.write(value.ossId, buf);
      stringConverter.write(value.mimeType, buf);
      FfiConverterOptionalULong.INSTANCE.write(value.byteCount, buf);
      OptionalRecordConverter7.INSTANCE.write(value.listeningProvenance, buf);
      // listeningPresentation goes through writeValue on its converter; the bytes it puts must
      // equal the allocationSize counted in computeSize.
      OptionalListeningPresentationConverter.INSTANCE.writeValue(value.listeningPresentation, buf);
      // The flag is one byte, 1 for true and 0 for false, which is the 1 that computeSize adds.
      buf.put((byte) (value.listeningSourceIncomplete ? 1 : 0));
   }

   public FfiConverterTypeChatPromptFile(int i) {
   }
}

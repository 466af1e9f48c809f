/*
 * Encodes ConnectorsLanguage constants as a single 4-byte int holding the ordinal plus one, and
 * decodes them by indexing values() with that int minus one. Every entry point, whether lift,
 * lower or the buffer helpers, ends up in writeLanguage or read through FfiConverter.DefaultImpls,
 * so the size is always one int.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

public final class ConnectorsLanguageConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ConnectorsLanguageConverter INSTANCE = new ConnectorsLanguageConverter(0);

   public ConnectorsLanguageConverter() {
   }

   @Override
   public ConnectorsLanguage lift(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsLanguage) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeLanguage((ConnectorsLanguage) obj, byteBuffer);
   }

   @Override
   public long allocationSize(Object obj) {
      // sizeOfLanguage runs only to reject a null obj; the returned size is the constant 4 for
      // every language.
      this.sizeOfLanguage((ConnectorsLanguage) obj);
      return 4L;
   }

   @Override
   public ConnectorsLanguage liftFfi(Object obj) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
   }

   @Override
   public ConnectorsLanguage liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfLanguage(@NonNull ConnectorsLanguage connectorsLanguage) {
      // getClass() is used as a null check and throws NullPointerException on null.
      connectorsLanguage.getClass();
      return 4L;
   }

   @NonNull
   public ConnectorsLanguage liftBuffer(@NonNull RustBuffer.ByValue byValue) {
      return (ConnectorsLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public ConnectorsLanguage liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (ConnectorsLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerBuffer(@NonNull ConnectorsLanguage connectorsLanguage) {
      return this.lowerToRustBuffer(connectorsLanguage);
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull ConnectorsLanguage connectorsLanguage) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, connectorsLanguage);
   }

   @Override
   @NonNull
   public ConnectorsLanguage read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();

      try {
         // Reverses the plus one from writeLanguage: a stored 1 yields the first constant. 0 gives
         // index -1 and a value above the constant count overruns values(); both reach the catch.
         return ConnectorsLanguage.values()[byteBuffer.getInt() - 1];
      } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
         // The null return is reached only if throwAsRuntime returns rather than throws.
         ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", indexOutOfBoundsException);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object obj) {
      return this.lowerToRustBuffer((ConnectorsLanguage) obj);
   }

   public void writeLanguage(@NonNull ConnectorsLanguage connectorsLanguage, @NonNull ByteBuffer byteBuffer) {
      connectorsLanguage.getClass();
      byteBuffer.getClass();
      // Reordering the ConnectorsLanguage constants changes the numbers written here, and both
      // sides must agree on them for read to pick the same constant.
      byteBuffer.putInt(connectorsLanguage.ordinal() + 1);
   }

   /**
    * The int argument is ignored; INSTANCE is created through this constructor.
    */
   public ConnectorsLanguageConverter(int i) {
   }
}

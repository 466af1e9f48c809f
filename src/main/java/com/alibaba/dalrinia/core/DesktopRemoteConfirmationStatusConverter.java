/*
 * Converts DesktopRemoteConfirmationStatus constants to and from one 4-byte int, written as
 * ordinal plus one and read back by indexing values() with that int minus one. writeStatus and
 * read are the only code that touches the bytes. The lift and lower methods, including the checked
 * variants, delegate to FfiConverter.DefaultImpls, which calls back into them through write, read
 * and allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

public final class DesktopRemoteConfirmationStatusConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final DesktopRemoteConfirmationStatusConverter INSTANCE = new DesktopRemoteConfirmationStatusConverter(0);

   public DesktopRemoteConfirmationStatusConverter() {
   }

   @Override
   public DesktopRemoteConfirmationStatus lift(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteConfirmationStatus) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeStatus((DesktopRemoteConfirmationStatus) obj, byteBuffer);
   }

   @Override
   public long allocationSize(Object obj) {
      // sizeOfStatus runs only to reject null; each status is one int, so the size is the constant
      // 4.
      this.sizeOfStatus((DesktopRemoteConfirmationStatus) obj);
      return 4L;
   }

   @Override
   public DesktopRemoteConfirmationStatus liftFfi(Object obj) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
   }

   @Override
   public DesktopRemoteConfirmationStatus liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfStatus(@NonNull DesktopRemoteConfirmationStatus desktopRemoteConfirmationStatus) {
      // getClass() is used as a null check, throwing NullPointerException on null.
      desktopRemoteConfirmationStatus.getClass();
      return 4L;
   }

   @NonNull
   public DesktopRemoteConfirmationStatus liftBuffer(@NonNull RustBuffer.ByValue byValue) {
      return (DesktopRemoteConfirmationStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public DesktopRemoteConfirmationStatus liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (DesktopRemoteConfirmationStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerBuffer(@NonNull DesktopRemoteConfirmationStatus desktopRemoteConfirmationStatus) {
      return this.lowerToRustBuffer(desktopRemoteConfirmationStatus);
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull DesktopRemoteConfirmationStatus desktopRemoteConfirmationStatus) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteConfirmationStatus);
   }

   @Override
   @NonNull
   public DesktopRemoteConfirmationStatus read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();

      try {
         // A stored 1 maps to values()[0]. A 0 becomes index -1 and a value larger than the number
         // of statuses overruns the array; both go to the catch.
         return DesktopRemoteConfirmationStatus.values()[byteBuffer.getInt() - 1];
      } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
         // The null return is reached only if throwAsRuntime returns rather than throws.
         ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", indexOutOfBoundsException);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object obj) {
      return this.lowerToRustBuffer((DesktopRemoteConfirmationStatus) obj);
   }

   public void writeStatus(@NonNull DesktopRemoteConfirmationStatus desktopRemoteConfirmationStatus, @NonNull ByteBuffer byteBuffer) {
      desktopRemoteConfirmationStatus.getClass();
      byteBuffer.getClass();
      // For example, a status with ordinal 0 is written as 1, which read turns back into
      // values()[0]. Adding, removing or reordering constants changes these numbers on the wire.
      byteBuffer.putInt(desktopRemoteConfirmationStatus.ordinal() + 1);
   }

   /**
    * The int argument is ignored; INSTANCE is created through this constructor.
    */
   public DesktopRemoteConfirmationStatusConverter(int i) {
   }
}

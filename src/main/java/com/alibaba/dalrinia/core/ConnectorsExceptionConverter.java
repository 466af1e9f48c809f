/*
 * Encodes a ConnectorsException as a 4-byte int that says only which variant it is, and rebuilds
 * it from that int. The variants are InvalidInput, Unavailable and Closed. writeError maps them to
 * 1, 2 and 3, and read maps those numbers back to new instances. The two mappings and errorSize
 * therefore have to change together. Every lift and lower path, liftFfi included, goes through a
 * RustBuffer using FfiConverter.DefaultImpls, which relies on allocationSize, write and read. No
 * other data from the exception is written.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

// Implements FfiConverterRustBuffer

public final class ConnectorsExceptionConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ConnectorsExceptionConverter INSTANCE = new ConnectorsExceptionConverter();

   @Override
   public Object lift(final RustBuffer.ByValue value) {
      return (ConnectorsException)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(final Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsException)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      this.writeError((ConnectorsException)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      // errorSize's value is discarded. The call still routes an unlisted subclass to
      // Unreachable.unreachable, while the reported size stays the 4-byte tag.
      this.errorSize((ConnectorsException)value);
      return 4L;
   }

   @Override
   public Object liftFfi(final Object value) {
      // Errors arrive only as a RustBuffer, so the incoming value is cast to RustBuffer.ByValue
      // before lifting.
      return (ConnectorsException)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(final RustBuffer.ByValue value) {
      return (ConnectorsException)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Returns 4 for each of the three listed variants. Any other subclass reaches
    * Unreachable.unreachable, and the 0 below is returned only if that call comes back.
    */
   public long errorSize(@NonNull final ConnectorsException error) {
      if (error instanceof ConnectorsException.InvalidInput
            || error instanceof ConnectorsException.Unavailable
            || error instanceof ConnectorsException.Closed) {
         return 4L;
      }

      Unreachable.unreachable();
      return 0L;
   }

   @NonNull
   public ConnectorsException liftDirect(@NonNull final RustBuffer.ByValue value) {
      return (ConnectorsException)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ConnectorsException liftAlt(@NonNull final RustBuffer.ByValue value) {
      return (ConnectorsException)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull final ConnectorsException error) {
      return this.lowerToRustBuffer(error);
   }

   @NonNull
   public RustBuffer.ByValue lowerAlt(@NonNull final ConnectorsException error) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, error);
   }

   @Override
   @NonNull
   public ConnectorsException read(@NonNull final ByteBuffer buf) {
      // Maps the tag back to a variant. For example, the bytes of int 2 yield a new Unavailable. A
      // 0, a 4 or any other value goes to ExceptionHelper3.fail.
      switch(buf.getInt()) {
      case 1:
         return new ConnectorsException.InvalidInput();
      case 2:
         return new ConnectorsException.Unavailable();
      case 3:
         return new ConnectorsException.Closed();
      default:
         ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(final Object value) {
      return this.lowerToRustBuffer((ConnectorsException)value);
   }

   // Variants are written as 1-based discriminants
   public void writeError(@NonNull final ConnectorsException error, @NonNull final ByteBuffer buf) {
      if (error instanceof ConnectorsException.InvalidInput) {
         buf.putInt(1);
      } else if (error instanceof ConnectorsException.Unavailable) {
         buf.putInt(2);
      } else if (error instanceof ConnectorsException.Closed) {
         buf.putInt(3);
      } else {
         // A subclass missing from this chain writes no bytes before Unreachable.unreachable, so a
         // new variant must also be added here, in errorSize and in read.
         Unreachable.unreachable();
      }

   }
}

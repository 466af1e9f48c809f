/*
 * Encodes ChatModelCatalogFailure as a single four-byte tag. write maps each of the six variants
 * to a number from 1 to 6, read maps the tag back to a fresh variant instance, and allocationSize
 * reports four bytes for each variant. The variants carry no fields, so the tag is the whole
 * encoding. The Object-typed overrides cast and forward, while the RustBuffer paths go through
 * FfiConverter.DefaultImpls. Tag numbers in read and write must match pair by pair; renumbering
 * one side alone makes each failure decode as a different variant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatModelCatalogFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatModelCatalogFailureConverter implements FfiConverterRustBuffer {
   /**
    * Shared instance built through the int constructor, whose argument is ignored.
    */
   @NonNull
   public static final ChatModelCatalogFailureConverter INSTANCE = new ChatModelCatalogFailureConverter(0);

   public ChatModelCatalogFailureConverter() {
   }

   @Override
   public ChatModelCatalogFailure lift(RustBuffer.ByValue value) {
      return (ChatModelCatalogFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelCatalogFailure) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatModelCatalogFailure) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // The typed call is kept for its variant check: a subclass outside the six listed reaches
      // Unreachable.fail there before the fixed four is returned.
      allocationSize((ChatModelCatalogFailure) o);
      return 4L;
   }

   @Override
   public ChatModelCatalogFailure lift(Object o) {
      return (ChatModelCatalogFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatModelCatalogFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatModelCatalogFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatModelCatalogFailure failure) {
      // Each known variant takes exactly one int. A new variant has to be added here, in read and
      // in write.
      if (failure instanceof ChatModelCatalogFailure.Unauthenticated
            || failure instanceof ChatModelCatalogFailure.Cancelled
            || failure instanceof ChatModelCatalogFailure.TimedOut
            || failure instanceof ChatModelCatalogFailure.NetworkUnavailable
            || failure instanceof ChatModelCatalogFailure.SessionStorageUnavailable
            || failure instanceof ChatModelCatalogFailure.ServiceUnavailable) {
         return 4L;
      }
      // Reached only by a ChatModelCatalogFailure subclass outside the six checked. The zero below
      // is returned only if fail returns.
      Unreachable.fail();
      return 0L;
   }

   @NonNull
   public ChatModelCatalogFailure liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatModelCatalogFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatModelCatalogFailure failure) {
      return lowerIntoRustBuffer(failure);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatModelCatalogFailure failure) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, failure);
   }

   @Override
   @NonNull
   public ChatModelCatalogFailure read(@NonNull ByteBuffer buffer) {
      // Tags are one-based, so zero is not a valid value. For example, a buffer holding 4 yields a
      // new NetworkUnavailable.
      switch (buffer.getInt()) {
         case 1:
            return new ChatModelCatalogFailure.Unauthenticated();
         case 2:
            return new ChatModelCatalogFailure.Cancelled();
         case 3:
            return new ChatModelCatalogFailure.TimedOut();
         case 4:
            return new ChatModelCatalogFailure.NetworkUnavailable();
         case 5:
            return new ChatModelCatalogFailure.SessionStorageUnavailable();
         case 6:
            return new ChatModelCatalogFailure.ServiceUnavailable();
         default:
            // Any tag outside 1 to 6, including zero or a negative int, lands here. null is
            // returned only if fail returns.
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatModelCatalogFailure) o);
   }

   public void write(@NonNull ChatModelCatalogFailure failure, @NonNull ByteBuffer buffer) {
      if (failure instanceof ChatModelCatalogFailure.Unauthenticated) {
         buffer.putInt(1);
      } else if (failure instanceof ChatModelCatalogFailure.Cancelled) {
         buffer.putInt(2);
      } else if (failure instanceof ChatModelCatalogFailure.TimedOut) {
         buffer.putInt(3);
      } else if (failure instanceof ChatModelCatalogFailure.NetworkUnavailable) {
         buffer.putInt(4);
      } else if (failure instanceof ChatModelCatalogFailure.SessionStorageUnavailable) {
         buffer.putInt(5);
      } else {
         // ServiceUnavailable is checked explicitly rather than assumed by the final else. Any
         // other subclass writes nothing to the buffer.
         if (!(failure instanceof ChatModelCatalogFailure.ServiceUnavailable)) {
            Unreachable.fail();
            return;
         }
         buffer.putInt(6);
      }
   }

   public ChatModelCatalogFailureConverter(int i) {
   }
}

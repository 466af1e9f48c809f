/*
 * Encodes KeyValueStorageFailure variants as a bare 4-byte int tag (InvalidInput 1,
 * AlreadyInitialized 2, Unavailable 3, Closed 4) with no payload after it. write picks the tag
 * with instanceof tests, and read builds a new instance of the matching variant. allocationSize
 * and sizeOfError report a constant 4 bytes. The buffer-level lift and lower calls go through
 * FfiConverter.DefaultImpls with this converter, and the Object-typed overrides cast and forward
 * to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeKeyValueStorageFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class KeyValueStorageFailureConverter implements FfiConverter {
   @NonNull
   public static final KeyValueStorageFailureConverter INSTANCE = new KeyValueStorageFailureConverter(0);

   public KeyValueStorageFailureConverter() {}

   @Override
   public KeyValueStorageFailure lift(ByValue value) {
      return (KeyValueStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (KeyValueStorageFailure) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((KeyValueStorageFailure) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // sizeOfError is called for its null check and its variant test; its return value is ignored
      // and the constant 4 is returned directly.
      sizeOfError((KeyValueStorageFailure) value);
      return 4L;
   }

   @Override
   public KeyValueStorageFailure liftFfi(Object value) {
      return (KeyValueStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue) value);
   }

   @Override
   public KeyValueStorageFailure liftFromRustBuffer(ByValue rbuf) {
      return (KeyValueStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long sizeOfError(@NonNull KeyValueStorageFailure value) {
      value.getClass();
      // Only the four listed variants are sized. Any other subclass reaches Unreachable.fail, and
      // the 0 below is returned only if that call comes back.
      if (value instanceof KeyValueStorageFailure.InvalidInput
            || value instanceof KeyValueStorageFailure.AlreadyInitialized
            || value instanceof KeyValueStorageFailure.Unavailable
            || value instanceof KeyValueStorageFailure.Closed) {
         return 4L;
      }
      Unreachable.fail();
      return 0L;
   }

   @NonNull
   public KeyValueStorageFailure liftError(@NonNull ByValue value) {
      return (KeyValueStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public KeyValueStorageFailure liftErrorRaw(@NonNull ByValue value) {
      return (KeyValueStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ByValue lowerError(@NonNull KeyValueStorageFailure value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public ByValue lowerErrorToBuffer(@NonNull KeyValueStorageFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public KeyValueStorageFailure read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Tags must stay in step with write. Each read allocates a fresh variant object, so callers
      // can tell results apart only by type, not by identity.
      switch (buf.getInt()) {
         case 1:
            return new KeyValueStorageFailure.InvalidInput();
         case 2:
            return new KeyValueStorageFailure.AlreadyInitialized();
         case 3:
            return new KeyValueStorageFailure.Unavailable();
         case 4:
            return new KeyValueStorageFailure.Closed();
         default:
            // Any tag outside 1 to 4, for example 0 or 5, is passed with this message to
            // ExceptionHelper3.fail, and null is returned only if that call comes back.
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public ByValue lower(Object value) {
      return lowerToRustBuffer((KeyValueStorageFailure) value);
   }

   public void write(@NonNull KeyValueStorageFailure value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The nested negated tests come down to one check per variant: InvalidInput writes 1,
      // AlreadyInitialized 2, Unavailable 3 and Closed 4. An unknown subclass reaches
      // Unreachable.fail without writing, so the buffer position is left unmoved if that call
      // returns.
      if (!(value instanceof KeyValueStorageFailure.InvalidInput)) {
         if (!(value instanceof KeyValueStorageFailure.AlreadyInitialized)) {
            if (!(value instanceof KeyValueStorageFailure.Unavailable)) {
               if (value instanceof KeyValueStorageFailure.Closed) {
                  buf.putInt(4);
               } else {
                  Unreachable.fail();
               }
            } else {
               buf.putInt(3);
            }
         } else {
            buf.putInt(2);
         }
      } else {
         buf.putInt(1);
      }
   }

   public KeyValueStorageFailureConverter(int i) {}
}

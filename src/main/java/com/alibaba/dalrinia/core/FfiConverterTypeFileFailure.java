/*
 * Converts the FileFailure variants to and from a four-byte integer tag with no payload, mapping
 * InvalidInput through ServiceUnavailable to tags 1 to 8 in the order write checks them. write
 * picks the tag by instanceof tests, and read switches on the tag and builds a fresh variant.
 * allocationSize reports four bytes after variantSize has checked the subtype. The Object-typed
 * overrides cast and forward to the typed methods, and whole-buffer lifting and lowering go
 * through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeFileFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeFileFailure implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeFileFailure INSTANCE = new FfiConverterTypeFileFailure(0);

   public FfiConverterTypeFileFailure() {}

   @Override
   public Object liftValue(RustBuffer.ByValue value) {
      return (FileFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileFailure)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      write((FileFailure)value, buffer);
   }

   // Every variant is encoded as a four-byte tag.
   @Override
   public long allocationSize(Object value) {
      // The result of variantSize is discarded; the call only runs its subtype check before the
      // fixed size is returned.
      variantSize((FileFailure)value);
      return 4L;
   }

   @Override
   public FileFailure lift(Object value) {
      return (FileFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return (FileFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long variantSize(@NonNull FileFailure failure) {
      failure.getClass();
      // The eight listed subtypes are the only ones given a size. Any other subtype runs
      // Unreachable.unreachable, and 0 is returned only if that call returns.
      if (!(failure instanceof FileFailure.InvalidInput) && !(failure instanceof FileFailure.Unauthenticated) && !(failure instanceof FileFailure.NotFound) && !(failure instanceof FileFailure.Cancelled) && !(failure instanceof FileFailure.TimedOut) && !(failure instanceof FileFailure.NetworkUnavailable) && !(failure instanceof FileFailure.SessionStorageUnavailable) && !(failure instanceof FileFailure.ServiceUnavailable)) {
         Unreachable.unreachable();
         return 0L;
      } else {
         return 4L;
      }
   }

   @NonNull
   public FileFailure lift(@NonNull RustBuffer.ByValue value) {
      return (FileFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public FileFailure liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (FileFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull FileFailure failure) {
      return lowerIntoRustBuffer(failure);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull FileFailure failure) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, failure);
   }

   @Override
   @NonNull
   public FileFailure read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      // The tag is read with getInt in the buffer's current byte order and consumes four bytes.
      // For example, a tag of 3 yields a new NotFound; tags begin at 1, not 0.
      switch (buffer.getInt()) {
      case 1:
         return new FileFailure.InvalidInput();
      case 2:
         return new FileFailure.Unauthenticated();
      case 3:
         return new FileFailure.NotFound();
      case 4:
         return new FileFailure.Cancelled();
      case 5:
         return new FileFailure.TimedOut();
      case 6:
         return new FileFailure.NetworkUnavailable();
      case 7:
         return new FileFailure.SessionStorageUnavailable();
      case 8:
         return new FileFailure.ServiceUnavailable();
      default:
         // Tags outside 1 to 8, including 0, go to ExceptionHelper3.fail with this message; null
         // is returned only if that call returns.
         ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((FileFailure)value);
   }

   public void write(@NonNull FileFailure failure, @NonNull ByteBuffer buffer) {
      failure.getClass();
      buffer.getClass();
      // These tags must stay identical to the cases in read, or a failure would decode as a
      // different variant.
      if (failure instanceof FileFailure.InvalidInput) {
         buffer.putInt(1);
      } else if (failure instanceof FileFailure.Unauthenticated) {
         buffer.putInt(2);
      } else if (failure instanceof FileFailure.NotFound) {
         buffer.putInt(3);
      } else if (failure instanceof FileFailure.Cancelled) {
         buffer.putInt(4);
      } else if (failure instanceof FileFailure.TimedOut) {
         buffer.putInt(5);
      } else if (failure instanceof FileFailure.NetworkUnavailable) {
         buffer.putInt(6);
      } else if (failure instanceof FileFailure.SessionStorageUnavailable) {
         buffer.putInt(7);
      } else {
         // ServiceUnavailable is tested explicitly rather than assumed as the last case, so an
         // unlisted subtype reaches Unreachable.unreachable and writes nothing instead of tag 8.
         if (!(failure instanceof FileFailure.ServiceUnavailable)) {
            Unreachable.unreachable();
            return;
         }

         buffer.putInt(8);
      }

   }

   public FfiConverterTypeFileFailure(int marker) {}
}

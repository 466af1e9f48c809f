/*
 * Encodes WebsiteRenderingFailure as a bare 4-byte tag: Network is 1, Expired 2, Unavailable 3 and
 * Cancelled 4. The variants carry no fields, so read builds a fresh instance of the tagged
 * subclass, and sizeOf gives a constant 4 for each of the four known variants. writeTo, read and
 * sizeOf each list these subclasses, so a new variant must be added to all three with the same
 * tag. Whole-value transfers go through RustBuffer via FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/WebsiteRenderingFailureConverter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class WebsiteRenderingFailureConverter implements FfiConverter {
   /**
    * Shared instance built with the int constructor; the class has no instance fields.
    */
   @NonNull
   public static final WebsiteRenderingFailureConverter INSTANCE = new WebsiteRenderingFailureConverter(0);

   public WebsiteRenderingFailureConverter() {}

   @Override
   public WebsiteRenderingFailure lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteRenderingFailure) value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeTo((WebsiteRenderingFailure) value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      this.sizeOf((WebsiteRenderingFailure) value);
      // sizeOf runs only for its variant and null check; every known variant is the same fixed 4
      // bytes.
      return 4L;
   }

   @Override
   public WebsiteRenderingFailure lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public WebsiteRenderingFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull WebsiteRenderingFailure failure) {
      failure.getClass();
      // A value that matches none of the four subclasses goes to noBranchMatched; each known one
      // takes only its 4-byte tag.
      if (!(failure instanceof WebsiteRenderingFailure.Network) && !(failure instanceof WebsiteRenderingFailure.Expired) && !(failure instanceof WebsiteRenderingFailure.Unavailable) && !(failure instanceof WebsiteRenderingFailure.Cancelled)) {
         Unreachable.noBranchMatched();
         return 0L;
      } else {
         return 4L;
      }
   }

   @NonNull
   public WebsiteRenderingFailure liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WebsiteRenderingFailure liftRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull WebsiteRenderingFailure failure) {
      return this.lowerIntoRustBuffer(failure);
   }

   @NonNull
   public RustBuffer.ByValue lowerRustBuffer(@NonNull WebsiteRenderingFailure failure) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, failure);
   }

   @Override
   @NonNull
   public WebsiteRenderingFailure read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      WebsiteRenderingFailure failure;
      // Example: a stored 3 yields a new Unavailable(). Each read creates a new object, so two
      // reads of the same tag give distinct instances.
      switch (buffer.getInt()) {
         case 1:
            failure = new WebsiteRenderingFailure.Network();
            return failure;
         case 2:
            failure = new WebsiteRenderingFailure.Expired();
            return failure;
         case 3:
            failure = new WebsiteRenderingFailure.Unavailable();
            return failure;
         case 4:
            failure = new WebsiteRenderingFailure.Cancelled();
            return failure;
         default:
            // Unknown tags such as 0 or 5 are reported through ExceptionHelper3.fail with this
            // message; the null return is reached only if fail returns.
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((WebsiteRenderingFailure) value);
   }

   public void writeTo(@NonNull WebsiteRenderingFailure failure, @NonNull ByteBuffer buffer) {
      failure.getClass();
      buffer.getClass();
      if (failure instanceof WebsiteRenderingFailure.Network) {
         // The tag numbering here must match the cases in read.
         buffer.putInt(1);
      } else if (failure instanceof WebsiteRenderingFailure.Expired) {
         buffer.putInt(2);
      } else if (failure instanceof WebsiteRenderingFailure.Unavailable) {
         buffer.putInt(3);
      } else if (failure instanceof WebsiteRenderingFailure.Cancelled) {
         buffer.putInt(4);
      } else {
         // An unknown subtype writes nothing if noBranchMatched returns, leaving the buffer
         // position unchanged.
         Unreachable.noBranchMatched();
      }
   }

   public WebsiteRenderingFailureConverter(int i) {}
}

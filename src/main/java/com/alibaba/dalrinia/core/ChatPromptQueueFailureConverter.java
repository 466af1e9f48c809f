/*
 * Encodes each ChatPromptQueueFailure variant as a 4-byte integer tag from 1 to 14 and decodes
 * tags back into fresh variant instances. read's switch and write's instanceof chain list the
 * variants in the same order, from Disabled as 1 to InvalidResponse as 14. computeSize accepts the
 * same fourteen subtypes. RustBuffer values go through the shared FfiConverter.DefaultImpls
 * helpers with this converter, and the Object-typed overrides cast, then forward to the typed
 * methods. Apart from INSTANCE the class holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatPromptQueueFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatPromptQueueFailureConverter implements FfiConverter {
   @NonNull
   public static final ChatPromptQueueFailureConverter INSTANCE = new ChatPromptQueueFailureConverter(0);

   public ChatPromptQueueFailureConverter() {
   }

   public long computeSize(@NonNull ChatPromptQueueFailure value) {
      // getClass() throws NullPointerException for null. No listed variant carries a payload in
      // this encoding, so each takes exactly the 4-byte tag.
      value.getClass();
      if (value instanceof ChatPromptQueueFailure.Disabled || value instanceof ChatPromptQueueFailure.Closed
            || value instanceof ChatPromptQueueFailure.StaleAccess
            || value instanceof ChatPromptQueueFailure.Busy || value instanceof ChatPromptQueueFailure.Full
            || value instanceof ChatPromptQueueFailure.InvalidContent
            || value instanceof ChatPromptQueueFailure.PromptAbsent
            || value instanceof ChatPromptQueueFailure.Unauthenticated
            || value instanceof ChatPromptQueueFailure.PermissionDenied
            || value instanceof ChatPromptQueueFailure.RateLimited
            || value instanceof ChatPromptQueueFailure.NetworkUnavailable
            || value instanceof ChatPromptQueueFailure.TimedOut
            || value instanceof ChatPromptQueueFailure.ServiceUnavailable
            || value instanceof ChatPromptQueueFailure.InvalidResponse) {
         return 4L;
      }
      // Any subtype outside the fourteen listed falls through to Unreachable.unreachable() instead
      // of getting a size.
      Unreachable.unreachable();
      return 0L;
   }

   @NonNull
   public ChatPromptQueueFailure liftValue(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ChatPromptQueueFailure liftValueCompat(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatPromptQueueFailure value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ChatPromptQueueFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatPromptQueueFailure read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Variants are encoded as 1-based tags.
      switch (buf.getInt()) {
         case 1:
            return new ChatPromptQueueFailure.Disabled();
         case 2:
            return new ChatPromptQueueFailure.Closed();
         case 3:
            return new ChatPromptQueueFailure.StaleAccess();
         case 4:
            return new ChatPromptQueueFailure.Busy();
         case 5:
            return new ChatPromptQueueFailure.Full();
         case 6:
            return new ChatPromptQueueFailure.InvalidContent();
         case 7:
            return new ChatPromptQueueFailure.PromptAbsent();
         case 8:
            return new ChatPromptQueueFailure.Unauthenticated();
         case 9:
            return new ChatPromptQueueFailure.PermissionDenied();
         case 10:
            return new ChatPromptQueueFailure.RateLimited();
         case 11:
            return new ChatPromptQueueFailure.NetworkUnavailable();
         case 12:
            return new ChatPromptQueueFailure.TimedOut();
         case 13:
            return new ChatPromptQueueFailure.ServiceUnavailable();
         case 14:
            return new ChatPromptQueueFailure.InvalidResponse();
         default:
            // Reached for tag 0, negative tags and anything above 14; the message reports an
            // invalid error enum value.
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
      }
   }

   public void write(@NonNull ChatPromptQueueFailure value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The branch order follows the tag numbers. Adding a variant needs a branch here, a case in
      // read and a term in computeSize, all with the same number.
      if (value instanceof ChatPromptQueueFailure.Disabled) {
         buf.putInt(1);
      } else if (value instanceof ChatPromptQueueFailure.Closed) {
         buf.putInt(2);
      } else if (value instanceof ChatPromptQueueFailure.StaleAccess) {
         buf.putInt(3);
      } else if (value instanceof ChatPromptQueueFailure.Busy) {
         buf.putInt(4);
      } else if (value instanceof ChatPromptQueueFailure.Full) {
         buf.putInt(5);
      } else if (value instanceof ChatPromptQueueFailure.InvalidContent) {
         buf.putInt(6);
      } else if (value instanceof ChatPromptQueueFailure.PromptAbsent) {
         buf.putInt(7);
      } else if (value instanceof ChatPromptQueueFailure.Unauthenticated) {
         buf.putInt(8);
      } else if (value instanceof ChatPromptQueueFailure.PermissionDenied) {
         buf.putInt(9);
      } else if (value instanceof ChatPromptQueueFailure.RateLimited) {
         buf.putInt(10);
      } else if (value instanceof ChatPromptQueueFailure.NetworkUnavailable) {
         buf.putInt(11);
      } else if (value instanceof ChatPromptQueueFailure.TimedOut) {
         buf.putInt(12);
      } else if (value instanceof ChatPromptQueueFailure.ServiceUnavailable) {
         buf.putInt(13);
      } else {
         // Only InvalidResponse gets tag 14. Any other subtype reaching this branch goes to
         // Unreachable.unreachable() and nothing is written.
         if (!(value instanceof ChatPromptQueueFailure.InvalidResponse)) {
            Unreachable.unreachable();
            return;
         }
         buf.putInt(14);
      }
   }

   @Override
   public ChatPromptQueueFailure lift(RustBuffer.ByValue value) {
      return (ChatPromptQueueFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ChatPromptQueueFailure liftFfi(Object value) {
      return (ChatPromptQueueFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatPromptQueueFailure) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptQueueFailure) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatPromptQueueFailure) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // computeSize runs for its null check and its subtype test, so an unknown subtype reaches
      // Unreachable.unreachable() there; the size returned is fixed at 4.
      computeSize((ChatPromptQueueFailure) value);
      return 4L;
   }

   @Override
   public ChatPromptQueueFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatPromptQueueFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public ChatPromptQueueFailureConverter(int ignored) {
   }
}

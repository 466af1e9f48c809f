/*
 * Encodes and decodes the SessionFailure2 variants as a 4-byte tag from 1 to 7. Only ServiceError
 * and ChatError carry a payload after the tag: ServiceError through FfiConverterFlaggedRecord2 and
 * ChatError through FfiConverterTypeScheduledSessionHistoryChatFailure. The five variants without
 * a payload are singletons, so read returns their shared INSTANCE rather than new objects. read,
 * writeValue and valueAllocationSize each branch over the same seven variants, and the tag numbers
 * in read and writeValue must stay in step for values to round-trip.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledSessionHistoryFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ScheduledSessionHistoryFailureConverter implements FfiConverter {
    /**
     * Shared instance; the class keeps no fields, so any caller can use it.
     */
    @NonNull
    public static final ScheduledSessionHistoryFailureConverter INSTANCE = new ScheduledSessionHistoryFailureConverter(0);

    public ScheduledSessionHistoryFailureConverter() {
    }

   @Override
   public SessionFailure2 lift(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionFailure2)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((SessionFailure2)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.valueAllocationSize((SessionFailure2)value);
   }

   /**
    * Casts the Object to RustBuffer.ByValue, so another type fails with ClassCastException.
    */
   @Override
   public SessionFailure2 liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public SessionFailure2 liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Worked sizes: Timeout is 4 bytes, and a ServiceError whose record sizes to 10 bytes comes to
    * 14.
    */
   public long valueAllocationSize(@NonNull SessionFailure2 value) {
      // every variant starts with a 4-byte tag
      if (value instanceof SessionFailure2.Offline) {
         return 4L;
      } else if (value instanceof SessionFailure2.Disabled) {
         return 4L;
      } else if (value instanceof SessionFailure2.Unknown) {
         return 4L;
      } else if (value instanceof SessionFailure2.Cancelled) {
         return 4L;
      } else if (value instanceof SessionFailure2.Timeout) {
         return 4L;
      } else if (value instanceof SessionFailure2.ServiceError) {
         return FfiConverterFlaggedRecord2.INSTANCE
            .sizeOf(((SessionFailure2.ServiceError)value).failure) + 4L;
      } else if (value instanceof SessionFailure2.ChatError) {
         // This branch totals a fixed 8 bytes, the tag plus 4 counted for the ChatError payload.
         FfiConverterTypeScheduledSessionHistoryChatFailure.INSTANCE
            .fixedSize(((SessionFailure2.ChatError)value).failure);
         return 8L;
      } else {
         // Reached only by a SessionFailure2 subtype outside the seven tested above; 0 is returned
         // if noMatchingBranch returns.
         Unreachable.noMatchingBranch();
         return 0L;
      }
   }

   @NonNull
    public SessionFailure2 liftValue(@NonNull RustBuffer.ByValue buf) {
      return (SessionFailure2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
    public SessionFailure2 liftValueChecked(@NonNull RustBuffer.ByValue rbuf) {
      return (SessionFailure2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull SessionFailure2 value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SessionFailure2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
    public SessionFailure2 read(@NonNull ByteBuffer buf) {
      // The tag is consumed first, and any payload is then read from the bytes that follow it.
      switch (buf.getInt()) {
         case 1:
            return SessionFailure2.Offline.INSTANCE;
         case 2:
            return SessionFailure2.Disabled.INSTANCE;
         case 3:
            return SessionFailure2.Unknown.INSTANCE;
         case 4:
            return SessionFailure2.Cancelled.INSTANCE;
         case 5:
            return SessionFailure2.Timeout.INSTANCE;
         case 6:
            // Tag 6 reads its record immediately after the tag, which is the order writeValue
            // uses.
            return new SessionFailure2.ServiceError(
               FfiConverterFlaggedRecord2.INSTANCE.read(buf)
            );
         case 7:
            return new SessionFailure2.ChatError(
               FfiConverterTypeScheduledSessionHistoryChatFailure.INSTANCE.read(buf)
            );
         default:
            // Tag 0, negative tags and tags above 7 land here; null is returned only if fail
            // returns normally.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((SessionFailure2)value);
   }

   public void writeValue(@NonNull SessionFailure2 value, @NonNull ByteBuffer buf) {
      // The numbers written here are the ones read switches on, from Offline as 1 through
      // ChatError as 7.
      if (value instanceof SessionFailure2.Offline) {
         buf.putInt(1);
      } else if (value instanceof SessionFailure2.Disabled) {
         buf.putInt(2);
      } else if (value instanceof SessionFailure2.Unknown) {
         buf.putInt(3);
      } else if (value instanceof SessionFailure2.Cancelled) {
         buf.putInt(4);
      } else if (value instanceof SessionFailure2.Timeout) {
         buf.putInt(5);
      } else if (value instanceof SessionFailure2.ServiceError) {
         buf.putInt(6);
         FfiConverterFlaggedRecord2.INSTANCE
            .writeValue(((SessionFailure2.ServiceError)value).failure, buf);
      } else {
         // ChatError is tested last, so any other subtype goes to noMatchingBranch and nothing is
         // written.
         if (!(value instanceof SessionFailure2.ChatError)) {
            Unreachable.noMatchingBranch();
            return;
         }

         buf.putInt(7);
         FfiConverterTypeScheduledSessionHistoryChatFailure.INSTANCE
            .writeValue(((SessionFailure2.ChatError)value).failure, buf);
      }
   }

    /**
     * The int argument is ignored; this constructor builds INSTANCE.
     */
    public ScheduledSessionHistoryFailureConverter(int i) {
    }
}

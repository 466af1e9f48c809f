package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import unnamed.NonNull3;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledSessionHistoryFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ScheduledSessionHistoryFailureConverter implements FfiConverter {
    @NonNull3
    public static final ScheduledSessionHistoryFailureConverter INSTANCE = new ScheduledSessionHistoryFailureConverter(0);

    public ScheduledSessionHistoryFailureConverter() {
    }

   @Override
   public ScheduledSessionHistoryFailure lift(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryFailure)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ScheduledSessionHistoryFailure)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.valueAllocationSize((ScheduledSessionHistoryFailure)value);
   }

   @Override
   public ScheduledSessionHistoryFailure liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public ScheduledSessionHistoryFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Returns the encoded size. The five payload-free variants take only their tag.
    */
   public long valueAllocationSize(@NonNull3 ScheduledSessionHistoryFailure value) {
      // every variant starts with a 4-byte tag
      if (value instanceof ScheduledSessionHistoryFailure.Offline) {
         return 4L;
      } else if (value instanceof ScheduledSessionHistoryFailure.Disabled) {
         return 4L;
      } else if (value instanceof ScheduledSessionHistoryFailure.Unknown) {
         return 4L;
      } else if (value instanceof ScheduledSessionHistoryFailure.Cancelled) {
         return 4L;
      } else if (value instanceof ScheduledSessionHistoryFailure.Timeout) {
         return 4L;
      } else if (value instanceof ScheduledSessionHistoryFailure.ServiceError) {
         // ServiceError takes its tag plus whatever FfiConverterFlaggedRecord2 reports for the
         // payload.
         return FfiConverterFlaggedRecord2.INSTANCE
            .sizeOf(((ScheduledSessionHistoryFailure.ServiceError)value).value) + 4L;
      } else if (value instanceof ScheduledSessionHistoryFailure.ChatError) {
         // The value from fixedSize is not used here. ChatError is counted as 8 bytes: the 4-byte
         // tag plus 4 payload bytes.
         FfiConverterTypeScheduledSessionHistoryChatFailure.INSTANCE
            .fixedSize(((ScheduledSessionHistoryFailure.ChatError)value).value);
         return 8L;
      } else {
         Unreachable.noMatchingBranch();
         return 0L;
      }
   }

   @NonNull3
    public ScheduledSessionHistoryFailure liftValue(@NonNull3 RustBuffer.ByValue buf) {
      return (ScheduledSessionHistoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull3
    public ScheduledSessionHistoryFailure liftValueChecked(@NonNull3 RustBuffer.ByValue rbuf) {
      return (ScheduledSessionHistoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull3
   public RustBuffer.ByValue lowerValue(@NonNull3 ScheduledSessionHistoryFailure value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 ScheduledSessionHistoryFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
    public ScheduledSessionHistoryFailure read(@NonNull3 ByteBuffer buf) {
      // Reading the tag moves the position by 4 bytes before any payload is read.
      switch (buf.getInt()) {
         case 1:
            // Payload-free variants return their shared INSTANCE rather than a new object.
            return ScheduledSessionHistoryFailure.Offline.INSTANCE;
         case 2:
            return ScheduledSessionHistoryFailure.Disabled.INSTANCE;
         case 3:
            return ScheduledSessionHistoryFailure.Unknown.INSTANCE;
         case 4:
            return ScheduledSessionHistoryFailure.Cancelled.INSTANCE;
         case 5:
            return ScheduledSessionHistoryFailure.Timeout.INSTANCE;
         case 6:
            return new ScheduledSessionHistoryFailure.ServiceError(
               FfiConverterFlaggedRecord2.INSTANCE.read(buf)
            );
         case 7:
            return new ScheduledSessionHistoryFailure.ChatError(
               FfiConverterTypeScheduledSessionHistoryChatFailure.INSTANCE.read(buf)
            );
         default:
            // Any tag outside 1 to 7, including 0 and negatives, ends up here.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return (RustBuffer.ByValue)this.lowerToRustBuffer((ScheduledSessionHistoryFailure)value);
   }

   /**
    * The tag is written before the payload, in the same order read expects. Each tag number must
    * match the case in read.
    */
   public void writeValue(@NonNull3 ScheduledSessionHistoryFailure value, @NonNull3 ByteBuffer buf) {
      if (value instanceof ScheduledSessionHistoryFailure.Offline) {
         buf.putInt(1);
      } else if (value instanceof ScheduledSessionHistoryFailure.Disabled) {
         buf.putInt(2);
      } else if (value instanceof ScheduledSessionHistoryFailure.Unknown) {
         buf.putInt(3);
      } else if (value instanceof ScheduledSessionHistoryFailure.Cancelled) {
         buf.putInt(4);
      } else if (value instanceof ScheduledSessionHistoryFailure.Timeout) {
         buf.putInt(5);
      } else if (value instanceof ScheduledSessionHistoryFailure.ServiceError) {
         buf.putInt(6);
         FfiConverterFlaggedRecord2.INSTANCE
            .writeValue(((ScheduledSessionHistoryFailure.ServiceError)value).value, buf);
      } else {
         // ChatError is the only remaining known variant. Any other subtype reaches
         // noMatchingBranch and writes nothing to the buffer.
         if (!(value instanceof ScheduledSessionHistoryFailure.ChatError)) {
            Unreachable.noMatchingBranch();
            return;
         }

         buf.putInt(7);
         FfiConverterTypeScheduledSessionHistoryChatFailure.INSTANCE
            .writeValue(((ScheduledSessionHistoryFailure.ChatError)value).value, buf);
      }
   }

    public ScheduledSessionHistoryFailureConverter(int i) {
    }
}

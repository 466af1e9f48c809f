/*
 * Encodes the ConnectorsOutcome variants as a four-byte tag from 1 to 4. Pending, Cancelled and
 * Succeeded carry nothing more, while Failed is followed by its failure kind, written by
 * ConnectorsFailureKindConverter. sizeOf, writeValue and read each branch on the same four
 * variants, so a new variant needs a case with the same tag in all three. The payload-free
 * variants decode to their shared INSTANCE objects, and Failed gets a new object on each read.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeConnectorsListPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterConnectorsOutcome implements FfiConverter {
   /**
    * Shared converter; it keeps no per-call state.
    */
   @NonNull
   public static final FfiConverterConnectorsOutcome INSTANCE = new FfiConverterConnectorsOutcome(0);

   public FfiConverterConnectorsOutcome() {
   }

   @Override
   public ConnectorsOutcome lift(RustBuffer.ByValue value) {
      return (ConnectorsOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsOutcome)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ConnectorsOutcome)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ConnectorsOutcome)value);
   }

   @Override
   public ConnectorsOutcome liftFfi(Object rbuf) {
      return (ConnectorsOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbuf);
   }

   @Override
   public ConnectorsOutcome liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ConnectorsOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Checks the variants in the same order as writeValue. Pending, Cancelled and Succeeded cost
    * only the 4-byte tag, so for example Succeeded sizes to 4 and Failed to 8.
    */
   public long sizeOf(@NonNull ConnectorsOutcome value) {
      // A null outcome throws NullPointerException here rather than falling through to
      // unreachable.
      value.getClass();
      if (value instanceof ConnectorsOutcome.Pending) {
         return 4L;
      }
      if (value instanceof ConnectorsOutcome.Cancelled) {
         return 4L;
      }
      if (value instanceof ConnectorsOutcome.Succeeded) {
         return 4L;
      }
      if (value instanceof ConnectorsOutcome.Failed) {
         ConnectorsFailureKindConverter.INSTANCE.sizeOf(((ConnectorsOutcome.Failed)value).failure);
         // 4-byte tag plus the 4-byte failure kind
         return 8L;
      }
      // Reached only for a value that is none of the four known variants.
      Unreachable.unreachable();
      return 0L;
   }

   @NonNull
   public ConnectorsOutcome liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ConnectorsOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ConnectorsOutcome liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ConnectorsOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ConnectorsOutcome value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull ConnectorsOutcome value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ConnectorsOutcome read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Tags match writeValue: 1 Pending, 2 Cancelled, 3 Succeeded, 4 Failed. Only tag 4 reads
      // further bytes, the failure kind that follows.
      switch (buf.getInt()) {
         case 1:
            return ConnectorsOutcome.Pending.INSTANCE;
         case 2:
            return ConnectorsOutcome.Cancelled.INSTANCE;
         case 3:
            return ConnectorsOutcome.Succeeded.INSTANCE;
         case 4:
            return new ConnectorsOutcome.Failed(ConnectorsFailureKindConverter.INSTANCE.read(buf));
         // Any other tag, including 0, does not name a ConnectorsOutcome variant, so decoding goes
         // to ExceptionHelper3.fail without reading more bytes.
         default:
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ConnectorsOutcome)value);
   }

   public void writeValue(@NonNull ConnectorsOutcome value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      if (value instanceof ConnectorsOutcome.Pending) {
         buf.putInt(1);
      } else if (value instanceof ConnectorsOutcome.Cancelled) {
         buf.putInt(2);
      } else if (value instanceof ConnectorsOutcome.Succeeded) {
         buf.putInt(3);
      } else {
         // Failed is checked explicitly instead of being assumed, so any other subtype writes no
         // tag at all and reaches unreachable.
         if (!(value instanceof ConnectorsOutcome.Failed)) {
            Unreachable.unreachable();
            return;
         }

         // The tag goes first, then the failure kind, the same order read consumes them in.
         buf.putInt(4);
         ConnectorsFailureKindConverter.INSTANCE.write(((ConnectorsOutcome.Failed)value).failure, buf);
      }
   }

   public FfiConverterConnectorsOutcome(int i) {
   }
}

/*
 * Encodes the connector state ConnectorsState2 as a 4-byte tag: Disconnected 1, Connecting 2,
 * Connected 3, Reconnecting 4 and Failed 5. Failed is followed by its failure kind. read turns a
 * tag back into the shared singleton for each payload-free case, or into a new Failed object.
 * write and allocationSize choose the case by instanceof in the same sequence. The Object-typed
 * overrides cast and forward, and read and write must keep identical tag numbers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ErrorUtils2;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeConnectorsSearchPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeConnectorsSearchPhase implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeConnectorsSearchPhase INSTANCE = new FfiConverterTypeConnectorsSearchPhase(0);

   public FfiConverterTypeConnectorsSearchPhase() {
   }

   @Override
   public ConnectorsState2 lift(RustBuffer.ByValue value) {
      return (ConnectorsState2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsState2) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ConnectorsState2) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ConnectorsState2) value);
   }

   @Override
   public ConnectorsState2 lift(Object value) {
      return (ConnectorsState2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ConnectorsState2 liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ConnectorsState2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ConnectorsState2 value) {
      // The four payload-free states each cost only their 4-byte tag.
      if (value instanceof ConnectorsState2.Disconnected) {
         return 4L;
      }
      if (value instanceof ConnectorsState2.Connecting) {
         return 4L;
      }
      if (value instanceof ConnectorsState2.Connected) {
         return 4L;
      }
      if (value instanceof ConnectorsState2.Reconnecting) {
         return 4L;
      }
      if (value instanceof ConnectorsState2.Failed) {
         // The failure kind's own size result is discarded; the return below counts that field as
         // 4 bytes.
         ConnectorsFailureKindConverter.INSTANCE.size(((ConnectorsState2.Failed) value).failure);
         // 4-byte tag plus the 4-byte failure kind
         return 8L;
      }
      // Reached only for a subtype not listed above; 0 is returned only if the unreachable call
      // returns.
      ErrorUtils2.unreachable();
      return 0L;
   }
   @NonNull
   public final ConnectorsState2 liftFromByValue(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final ConnectorsState2 liftFromByValueRaw(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValue(@NonNull ConnectorsState2 value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValueDirect(@NonNull ConnectorsState2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
   @Override
   @NonNull
   public ConnectorsState2 read(@NonNull ByteBuffer buf) {
      // Tags follow write's numbering. For example, reading 5 hands the rest of the buffer to the
      // failure-kind converter, which consumes the bytes write placed after the tag.
      switch (buf.getInt()) {
         case 1:
            return ConnectorsState2.Disconnected.INSTANCE;
         case 2:
            return ConnectorsState2.Connecting.INSTANCE;
         case 3:
            return ConnectorsState2.Connected.INSTANCE;
         case 4:
            return ConnectorsState2.Reconnecting.INSTANCE;
         case 5:
            return new ConnectorsState2.Failed(ConnectorsFailureKindConverter.INSTANCE.read(buf));
         default:
            // Tag 0, negative tags, and anything above 5 end up here.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ConnectorsState2) value);
   }

   public void write(@NonNull ConnectorsState2 value, @NonNull ByteBuffer buf) {
      if (value instanceof ConnectorsState2.Disconnected) {
         buf.putInt(1);
      } else if (value instanceof ConnectorsState2.Connecting) {
         buf.putInt(2);
      } else if (value instanceof ConnectorsState2.Connected) {
         buf.putInt(3);
      } else if (value instanceof ConnectorsState2.Reconnecting) {
         buf.putInt(4);
      } else {
         // An unrecognized subtype leaves buf untouched after the unreachable call.
         if (!(value instanceof ConnectorsState2.Failed)) {
            ErrorUtils2.unreachable();
            return;
         }
         // The tag goes first so read can select the Failed case before it reads the failure kind.
         buf.putInt(5);
         ConnectorsFailureKindConverter.INSTANCE.write(((ConnectorsState2.Failed) value).failure, buf);
      }
   }

   public FfiConverterTypeConnectorsSearchPhase(int i) {
   }
}

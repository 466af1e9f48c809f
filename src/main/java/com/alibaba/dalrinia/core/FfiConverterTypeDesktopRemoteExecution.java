/*
 * Encodes ChatOutcome2 as a 4-byte tag: 1 for Idle, 2 for Running, 3 for Done and 4 for Failed.
 * Failed is followed by its failure, encoded by DesktopRemoteChatFailureConverter. allocationSize,
 * read and write each branch on the same four variants, so a new variant has to be added to all
 * three with the same tag. The Object-typed overrides cast and forward, and lifting goes through
 * FfiConverter.DefaultImpls.liftFromRustBuffer with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteExecution\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteExecution implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeDesktopRemoteExecution INSTANCE = new FfiConverterTypeDesktopRemoteExecution(0);

   public FfiConverterTypeDesktopRemoteExecution() {}

   @Override
   public ChatOutcome2 lift(RustBuffer.ByValue value) {
      return (ChatOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatOutcome2) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatOutcome2) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ChatOutcome2) value);
   }

   @Override
   public ChatOutcome2 liftFfi(Object value) {
      return (ChatOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatOutcome2 liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Sizes by variant. The three data-free variants need only the 4-byte tag. Failed is counted as
    * the tag plus 4 bytes for its failure, 8 in all. Any other subtype reaches
    * Unreachable.unreachable.
    */
   public long allocationSize(@NonNull ChatOutcome2 value) {
      if (value instanceof ChatOutcome2.Idle) {
         return 4L;
      }
      if (value instanceof ChatOutcome2.Running) {
         return 4L;
      }
      if (value instanceof ChatOutcome2.Done) {
         return 4L;
      }
      if (value instanceof ChatOutcome2.Failed) {
         DesktopRemoteChatFailureConverter.INSTANCE.sizeOf(((ChatOutcome2.Failed) value).failure);
         return 8L;
      }
      Unreachable.unreachable();
      return 0L;
   }

   @NonNull
   public ChatOutcome2 liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatOutcome2 liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatOutcome2 value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatOutcome2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatOutcome2 read(@NonNull ByteBuffer buf) {
      // The tag is read first and decides whether more bytes follow. Only tag 4 consumes further
      // data from buf.
      int when = buf.getInt();
      switch (when) {
         case 1:
            // The data-free variants come back as their shared INSTANCE objects, so no new object
            // is built for them.
            return ChatOutcome2.Idle.INSTANCE;
         case 2:
            return ChatOutcome2.Running.INSTANCE;
         case 3:
            return ChatOutcome2.Done.INSTANCE;
         case 4:
            return new ChatOutcome2.Failed(
                    DesktopRemoteChatFailureConverter.INSTANCE.read(buf)
            );
         default:
            // A tag of 0, a negative tag or one of 5 and above is reported as a failure. The null
            // return is reached only if ExceptionHelper3.fail returns normally.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatOutcome2) value);
   }

   public void write(@NonNull ChatOutcome2 value, @NonNull ByteBuffer buf) {
      if (value instanceof ChatOutcome2.Idle) {
         buf.putInt(1);
      } else if (value instanceof ChatOutcome2.Running) {
         buf.putInt(2);
      } else if (value instanceof ChatOutcome2.Done) {
         buf.putInt(3);
      } else if (value instanceof ChatOutcome2.Failed) {
         // The tag has to precede the failure payload, because read decides from the tag alone
         // whether to decode a failure next.
         buf.putInt(4);
         DesktopRemoteChatFailureConverter.INSTANCE.write(((ChatOutcome2.Failed) value).failure, buf);
      } else {
         // Reached only by a ChatOutcome2 subtype that matches none of the four checks, in which
         // case nothing is written.
         Unreachable.unreachable();
      }
   }

   public FfiConverterTypeDesktopRemoteExecution(int marker) {}
}

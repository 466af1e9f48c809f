/*
 * Reads and writes CreateSessionState values in a byte buffer and sizes them ahead of writing.
 * write puts the variant tag and then each field through its own converter, and read picks the
 * variant from the tag and reads the fields back in the same order. The lift and lower methods
 * delegate to FfiConverter.DefaultImpls, and the Object overloads cast and forward to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;
import unnamed.ExceptionHelper3;

/**
 * Converts CreateSessionState values (the desktop remote new task outcome). Each variant starts with a 4-byte tag from 1 to 6,
 * followed by that variant's fields, if any.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteNewTaskOutcome\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteNewTaskOutcome implements FfiConverterRustBuffer {
   /**
    * Shared stateless instance used by callers in place of new objects.
    */
   @NonNull
   public static final FfiConverterTypeDesktopRemoteNewTaskOutcome INSTANCE = new FfiConverterTypeDesktopRemoteNewTaskOutcome(0);

   public FfiConverterTypeDesktopRemoteNewTaskOutcome() {
   }

   @Override
   public CreateSessionState lift(RustBuffer.ByValue value) {
      return (CreateSessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      // The cast throws ClassCastException if the value is not a CreateSessionState.
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CreateSessionState) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((CreateSessionState) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((CreateSessionState) value);
   }

   @Override
   public Object liftAny(Object value) {
      return (CreateSessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public CreateSessionState liftFromRustBuffer(RustBuffer.ByValue value) {
      return (CreateSessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Gives the byte count write will produce for each variant: 4 for the tag alone on Idle,
    * Completed and Pending, plus each field's size for the others.
    */
   public long allocationSize(@NonNull CreateSessionState value) {
      if (value instanceof CreateSessionState.Idle) {
         return 4L;
      } else if (value instanceof CreateSessionState.Completed) {
         return 4L;
      } else if (value instanceof CreateSessionState.Failed) {
         DesktopRemoteDirectoryFailureConverter.INSTANCE.computeSize(((CreateSessionState.Failed)value).failure);
         // A Failed value is sized at a fixed 8 bytes, the 4-byte tag plus 4 more.
         return 8L;
      } else if (value instanceof CreateSessionState.Pending) {
         return 4L;
      } else if (value instanceof CreateSessionState.AwaitingSession) {
         // The string's size plus the 4-byte tag; a string sized at 9 bytes gives 13.
         return FfiConverterString.INSTANCE.computeSize(((CreateSessionState.AwaitingSession)value).sessionId) + 4L;
      } else if (value instanceof CreateSessionState.Created) {
         long sizeSession = DesktopRemoteTaskConverter.INSTANCE.allocationSize(((CreateSessionState.Created)value).session);
         // 4-byte variant tag plus one byte for the boolean flag
         return sizeSession + 5L;
      } else {
         Unreachable.fail();
         return 0L;
      }
   }

   @NonNull
   public CreateSessionState liftValue(@NonNull RustBuffer.ByValue value) {
      return (CreateSessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public CreateSessionState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (CreateSessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull CreateSessionState value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull CreateSessionState value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @NonNull
   @Override
   public CreateSessionState read(@NonNull ByteBuffer buf) {
      // Tags follow write's numbering: 1 Idle, 2 Completed, 3 Failed, 4 Pending, 5
      // AwaitingSession, 6 Created.
      switch (buf.getInt()) {
         case 1 -> {
            return CreateSessionState.Idle.INSTANCE;
         }
         case 2 -> {
            return CreateSessionState.Completed.INSTANCE;
         }
         case 3 -> {
            return new CreateSessionState.Failed(DesktopRemoteDirectoryFailureConverter.INSTANCE.read(buf));
         }
         case 4 -> {
            return CreateSessionState.Pending.INSTANCE;
         }
         case 5 -> {
            return new CreateSessionState.AwaitingSession(FfiConverterString.INSTANCE.read(buf));
         }
         case 6 -> {
            // Field order must match write: the session comes first, then the one-byte flag.
            return new CreateSessionState.Created(
               DesktopRemoteTaskConverter.INSTANCE.read(buf),
               BooleanReader.read(BooleanConverter.INSTANCE, buf)
            );
         }
         default -> {
            // Any tag outside 1 to 6, including 0 or a negative number, ends here.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
         }
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((CreateSessionState) value);
   }

   public void write(@NonNull CreateSessionState value, @NonNull ByteBuffer buf) {
      if (value instanceof CreateSessionState.Idle) {
         buf.putInt(1);
      } else if (value instanceof CreateSessionState.Completed) {
         buf.putInt(2);
      } else if (value instanceof CreateSessionState.Failed) {
         buf.putInt(3);
         DesktopRemoteDirectoryFailureConverter.INSTANCE.write(((CreateSessionState.Failed)value).failure, buf);
      } else if (value instanceof CreateSessionState.Pending) {
         buf.putInt(4);
      } else if (value instanceof CreateSessionState.AwaitingSession) {
         buf.putInt(5);
         FfiConverterString.INSTANCE.write(((CreateSessionState.AwaitingSession)value).sessionId, buf);
      } else {
         // A subclass not named above is passed to Unreachable.fail and nothing more is written.
         if (!(value instanceof CreateSessionState.Created)) {
            Unreachable.fail();
            return;
         }

         buf.putInt(6);
         DesktopRemoteTaskConverter.INSTANCE.write(((CreateSessionState.Created)value).session, buf);
         // The flag takes one byte, 1 for true and 0 for false, matching the extra byte counted in
         // allocationSize.
         buf.put((byte) (((CreateSessionState.Created)value).initialPromptRejected ? 1 : 0));
      }
   }

   public FfiConverterTypeDesktopRemoteNewTaskOutcome(int marker) {
   }
}

/*
 * Converts DesktopRemoteHomeFailure error values to and from a 4-byte int tag across the native
 * boundary. Each of the nine variants maps to a fixed tag from 1 to 9 and is written and read as
 * that tag alone. read builds a fresh variant object from the tag, writeValue picks the tag
 * through instanceof checks, and sizeOf reports 4 bytes for any known variant. The lift and lower
 * methods pass buffer work to FfiConverter.DefaultImpls together with the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

public final class FfiConverterTypeDesktopRemoteHomeFailure implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeDesktopRemoteHomeFailure INSTANCE = new FfiConverterTypeDesktopRemoteHomeFailure(0);

   @Override
   @NonNull
   public DesktopRemoteHomeFailure read(@NonNull ByteBuffer buf) {
      // Reads one int tag. The case order must match writeValue; for example, Busy is written as 5
      // and read back from 5.
      switch (buf.getInt()) {
         case 1:
            return new DesktopRemoteHomeFailure.Closed();
         case 2:
            return new DesktopRemoteHomeFailure.InvalidInput();
         case 3:
            return new DesktopRemoteHomeFailure.RenameTooLong();
         case 4:
            return new DesktopRemoteHomeFailure.Unavailable();
         case 5:
            return new DesktopRemoteHomeFailure.Busy();
         case 6:
            return new DesktopRemoteHomeFailure.Stale();
         case 7:
            return new DesktopRemoteHomeFailure.Devices();
         case 8:
            return new DesktopRemoteHomeFailure.Directory();
         case 9:
            return new DesktopRemoteHomeFailure.TaskDeleted();
         default:
            // Tag 0, a negative tag or one above 9 reaches here; ExceptionHelper3.fail is called
            // and null is returned.
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      // Casts to DesktopRemoteHomeFailure before lowering; any other type throws
      // ClassCastException.
      DesktopRemoteHomeFailure it = (DesktopRemoteHomeFailure)value;
      return this.lowerToRustBuffer(it);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull DesktopRemoteHomeFailure value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull DesktopRemoteHomeFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((DesktopRemoteHomeFailure)value, buf);
   }

   /**
    * Uses the same 1-to-9 table as read. Changing a tag on one side only would decode a different
    * variant; for example, swapping Stale's 6 would turn it into another failure when read back.
    */
   public void writeValue(@NonNull DesktopRemoteHomeFailure v, @NonNull ByteBuffer buf) {
      if (v instanceof DesktopRemoteHomeFailure.Closed) {
         buf.putInt(1);
      } else if (v instanceof DesktopRemoteHomeFailure.InvalidInput) {
         buf.putInt(2);
      } else if (v instanceof DesktopRemoteHomeFailure.RenameTooLong) {
         buf.putInt(3);
      } else if (v instanceof DesktopRemoteHomeFailure.Unavailable) {
         buf.putInt(4);
      } else if (v instanceof DesktopRemoteHomeFailure.Busy) {
         buf.putInt(5);
      } else if (v instanceof DesktopRemoteHomeFailure.Stale) {
         buf.putInt(6);
      } else if (v instanceof DesktopRemoteHomeFailure.Devices) {
         buf.putInt(7);
      } else if (v instanceof DesktopRemoteHomeFailure.Directory) {
         buf.putInt(8);
      } else if (v instanceof DesktopRemoteHomeFailure.TaskDeleted) {
         buf.putInt(9);
      } else {
         // A subclass outside the nine checked here reaches Unreachable.unreachable, and no tag is
         // written.
         Unreachable.unreachable();
      }
   }

   @Override
   public long allocationSize(Object value) {
      DesktopRemoteHomeFailure it = (DesktopRemoteHomeFailure)value;
      this.sizeOf(it);
      return 4L;
   }

   public long sizeOf(@NonNull DesktopRemoteHomeFailure value) {
      byte size;
      // Only a subclass outside the nine known variants enters this branch.
      if (!(value instanceof DesktopRemoteHomeFailure.Closed)
         && !(value instanceof DesktopRemoteHomeFailure.InvalidInput)
         && !(value instanceof DesktopRemoteHomeFailure.RenameTooLong)
         && !(value instanceof DesktopRemoteHomeFailure.Unavailable)
         && !(value instanceof DesktopRemoteHomeFailure.Busy)
         && !(value instanceof DesktopRemoteHomeFailure.Stale)
         && !(value instanceof DesktopRemoteHomeFailure.Devices)
         && !(value instanceof DesktopRemoteHomeFailure.Directory)
         && !(value instanceof DesktopRemoteHomeFailure.TaskDeleted)) {
         Unreachable.unreachable();
         // Applies only if Unreachable.unreachable returns; a known variant always gets 4.
         size = 0;
      } else {
         size = 4;
      }

      return (long)size;
   }

   @Override
   public DesktopRemoteHomeFailure lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public DesktopRemoteHomeFailure liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public DesktopRemoteHomeFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteHomeFailure liftValue(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteHomeFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteHomeFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteHomeFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHomeFailure)value);
   }

   public FfiConverterTypeDesktopRemoteHomeFailure() {
   }

   /**
    * Used to build INSTANCE; the argument is ignored.
    */
   public FfiConverterTypeDesktopRemoteHomeFailure(int i) {
   }
}

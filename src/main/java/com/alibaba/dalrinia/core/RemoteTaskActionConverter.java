/*
 * Serializes the `FileAction` variants into a `ByteBuffer` as a 4-byte tag (1 Rename, 2 Dismiss, 3
 * Archive) followed by that variant's payload. `read`, `write` and `allocationSize` must agree on
 * both tags and payload sizes, or later fields in the same buffer are read from the wrong offset.
 * Rename's title goes through `FfiConverterString`, Dismiss has no payload, and Archive carries
 * one boolean byte. The untyped overrides cast and forward, and lifting and lowering go through
 * `FfiConverter.DefaultImpls` with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

public final class RemoteTaskActionConverter implements FfiConverter {
   @NonNull
   public static final RemoteTaskActionConverter INSTANCE = new RemoteTaskActionConverter(0);

   public RemoteTaskActionConverter() {
   }

   public RemoteTaskActionConverter(int marker) {
   }

   @Override
   @NonNull
   public FileAction read(@NonNull ByteBuffer buf) {
      // Variants are tagged with a 1-based int.
      switch (buf.getInt()) {
         case 1:
            // The title string is read straight after the tag, in the same order `write` puts it.
            return new FileAction.Rename(FfiConverterString.INSTANCE.read(buf));
         case 2:
            return FileAction.Dismiss.INSTANCE;
         case 3:
            // `write` stores this boolean as a single byte (1 or 0), which accounts for Archive's
            // size of 5.
            return new FileAction.Archive(BooleanReader.read(BooleanConverter.INSTANCE, buf));
         default:
            // Any other tag, such as 0 or 4, fails. The null return follows the failure call.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   public long allocationSize(@NonNull FileAction value) {
      if (value instanceof FileAction.Rename) {
         // Tag plus encoded title. Example: if `computeSize` gives 10 for the title, the total is
         // 14.
         return FfiConverterString.INSTANCE.computeSize(((FileAction.Rename)value).title) + 4L;
      } else if (value instanceof FileAction.Dismiss) {
         return 4L;
      } else if (value instanceof FileAction.Archive) {
         // 4-byte tag plus one byte for the boolean
         return 5L;
      }

      // Only reached for a `FileAction` that matches none of the three variants checked above.
      Unreachable.markUnreachable();
      return 0L;
   }

   public void write(@NonNull FileAction value, @NonNull ByteBuffer buf) {
      if (value instanceof FileAction.Rename) {
         // Tags written here must stay in step with the cases in `read`.
         buf.putInt(1);
         FfiConverterString.INSTANCE.write(((FileAction.Rename)value).title, buf);
      } else if (value instanceof FileAction.Dismiss) {
         buf.putInt(2);
      } else if (value instanceof FileAction.Archive) {
         buf.putInt(3);
         boolean confirmed = ((FileAction.Archive)value).confirmed;
         // true is written as 1, false as 0.
         buf.put((byte)(confirmed ? 1 : 0));
      } else {
         Unreachable.markUnreachable();
      }

   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileAction)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((FileAction)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((FileAction)value);
   }

   @NonNull
   public FileAction liftValue(@NonNull RustBuffer.ByValue buf) {
      return (FileAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public FileAction liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (FileAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull FileAction value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull FileAction value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((FileAction)value);
   }

   @Override
   public FileAction lift(RustBuffer.ByValue buf) {
      return (FileAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public FileAction liftFfi(Object buf) {
      return (FileAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)buf);
   }

   @Override
   public FileAction liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (FileAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }
}

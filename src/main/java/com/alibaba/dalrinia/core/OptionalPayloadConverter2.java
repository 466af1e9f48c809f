/*
 * Encodes a DraftFile that may be null as a flag byte followed, when the value is present, by the
 * bytes ServerAddressConverter produces for it. The same null test drives computeSize, write and
 * read, so the size estimate, the bytes written and the bytes consumed agree. Lift and lower calls
 * are forwarded to FfiConverter.DefaultImpls with this converter, and the stateless INSTANCE
 * serves every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DraftFile;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalPayloadConverter2 implements FfiConverter {
   @NonNull
   public static final OptionalPayloadConverter2 INSTANCE = new OptionalPayloadConverter2(0);

   public OptionalPayloadConverter2() {
   }

   @Override
   public DraftFile lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DraftFile)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((DraftFile)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((DraftFile)value);
   }

   @Override
   public DraftFile liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public DraftFile liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@Nullable DraftFile file) {
      if (file == null) {
         // The null case is a single flag byte.
         return 1L;
      } else {
         ServerAddressConverter converter = ServerAddressConverter.INSTANCE;
         // Present values cost 1 plus ServerAddressConverter's size; a 30-byte file encoding gives
         // 31.
         return 1L + converter.allocationSize(file);
      }
   }

   @Nullable
   public DraftFile liftValue(@NonNull RustBuffer.ByValue value) {
      return (DraftFile)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public DraftFile liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (DraftFile)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@Nullable DraftFile file) {
      // The Object cast sends this to the Object overload rather than back here.
      return this.lowerToRustBuffer((Object)file);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable DraftFile file) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, file);
   }

   @Override
   @Nullable
   public DraftFile read(@NonNull ByteBuffer buffer) {
      // Reading consumes the flag first; 0 returns null without touching further bytes.
      if (buffer.get() == (byte)0) {
         return null;
      } else {
         ServerAddressConverter converter = ServerAddressConverter.INSTANCE;
         // Delegates the payload to ServerAddressConverter, the same converter write uses.
         return converter.read(buffer);
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(DraftFile)value);
   }

   public void write(@Nullable DraftFile file, @NonNull ByteBuffer buffer) {
      if (file == null) {
         // Null becomes a lone 0 byte.
         buffer.put((byte)0);
      } else {
         // Flag 1 precedes the payload so read knows to decode it.
         buffer.put((byte)1);
         ServerAddressConverter converter = ServerAddressConverter.INSTANCE;
         converter.writeTo(file, buffer);
      }
   }

   public OptionalPayloadConverter2(int unused) {
   }
}

package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionArtifactsEntry;

/**
 * Encodes a SessionArtifactsEntry that may be null, using a presence byte and then, if present,
 * the entry as encoded by FfiConverterTypeContentWrapper. write, read and computeSize each branch
 * on the same null check so that the flag and the payload bytes stay consistent. The lift and
 * lower overrides cast their Object argument and delegate to FfiConverter.DefaultImpls; the
 * converter holds no fields and is used through INSTANCE.
 */
public final class OptionalDataConverter implements FfiConverter {
   @NonNull
   public static final OptionalDataConverter INSTANCE = new OptionalDataConverter(0);

   public OptionalDataConverter() {
   }

   @Override
   public SessionArtifactsEntry lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionArtifactsEntry)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((SessionArtifactsEntry)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((SessionArtifactsEntry)value);
   }

   @Override
   public SessionArtifactsEntry liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public SessionArtifactsEntry liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@Nullable SessionArtifactsEntry entry) {
      if (entry == null) {
         // A null entry takes just its one flag byte.
         return 1L;
      } else {
         FfiConverterTypeContentWrapper converter = FfiConverterTypeContentWrapper.INSTANCE;
         // Present entries add the flag byte to the wrapper's own size; if the wrapper reports 20,
         // the total is 21.
         return 1L + converter.allocationSize(entry);
      }
   }

   @Nullable
   public SessionArtifactsEntry liftValue(@NonNull RustBuffer.ByValue value) {
      return (SessionArtifactsEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public SessionArtifactsEntry liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (SessionArtifactsEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@Nullable SessionArtifactsEntry entry) {
      // Cast to Object so the Object overload is chosen and this overload does not call itself.
      return this.lowerToRustBuffer((Object)entry);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable SessionArtifactsEntry entry) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, entry);
   }

   @Override
   @Nullable
   public SessionArtifactsEntry read(@NonNull ByteBuffer buffer) {
      // A flag of 0 means null and consumes only that byte; any other value means an entry
      // follows.
      if (buffer.get() == (byte)0) {
         return null;
      } else {
         FfiConverterTypeContentWrapper converter = FfiConverterTypeContentWrapper.INSTANCE;
         // The flag byte is already consumed, so the wrapper starts at the entry's first byte.
         return converter.read(buffer);
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(SessionArtifactsEntry)value);
   }

   public void write(@Nullable SessionArtifactsEntry entry, @NonNull ByteBuffer buffer) {
      if (entry == null) {
         // Null is written as one 0 byte, which read turns back into null.
         buffer.put((byte)0);
      } else {
         // Flag 1 first, then the entry; read expects exactly this order.
         buffer.put((byte)1);
         FfiConverterTypeContentWrapper converter = FfiConverterTypeContentWrapper.INSTANCE;
         converter.writeTo(entry, buffer);
      }
   }

   public OptionalDataConverter(int unused) {
   }
}

/*
 * Maps ChatArtifactListEntry enum constants to and from a 4-byte int in a ByteBuffer. On write it
 * stores the ordinal plus one; on read it subtracts one and indexes values(). Sizing is a constant
 * 4 bytes, and the lift and lower entry points cast their argument and hand this converter to
 * FfiConverter.DefaultImpls. Wire values follow declaration order, so moving a constant changes
 * its number.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatArtifactListEntry implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterChatArtifactListEntry INSTANCE = new FfiConverterChatArtifactListEntry();

   public FfiConverterChatArtifactListEntry() {
   }

   @Override
   public ChatArtifactListEntry lift(RustBuffer.ByValue value) {
      return (ChatArtifactListEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactListEntry)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeEnum((ChatArtifactListEntry)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The computeSize call has no effect on the result; every constant occupies the 4 bytes of
      // one int.
      this.computeSize((ChatArtifactListEntry)value);
      return 4L;
   }

   @Override
   public ChatArtifactListEntry liftFfi(Object value) {
      return (ChatArtifactListEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ChatArtifactListEntry liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatArtifactListEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull ChatArtifactListEntry value) {
      return 4L;
   }

   @NonNull
   public ChatArtifactListEntry liftHelper(@NonNull RustBuffer.ByValue value) {
      return (ChatArtifactListEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatArtifactListEntry liftRawHelper(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatArtifactListEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatArtifactListEntry value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerHelper(@NonNull ChatArtifactListEntry value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatArtifactListEntry read(@NonNull ByteBuffer buf) {
      // enum values travel as 1-based ordinals
      try {
         // With three constants, stored values 1 to 3 map to indexes 0 to 2. A 4 or a 0 indexes
         // outside the array and is caught below.
         return ChatArtifactListEntry.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException, so an
         // out-of-range stored value lands here.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatArtifactListEntry)value);
   }

   public void writeEnum(@NonNull ChatArtifactListEntry value, @NonNull ByteBuffer buf) {
      // Must stay the inverse of read: the first constant goes out as 1.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterChatArtifactListEntry(int i) {
   }
}

/*
 * Converts a nullable Card to and from a byte buffer by putting a one-byte tag in front of the
 * record that SmallRecordConverter handles. A null value is written as the single byte 0. A
 * present value is written as the byte 1 followed by the record's own bytes. allocationSize, write
 * and read must all agree on this tag-then-record layout. The lift and lower entry points hand
 * this converter to the shared FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Card;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptional implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterOptional INSTANCE = new FfiConverterOptional(0);

   public FfiConverterOptional() {
   }

   @Override
   public Card lift(RustBuffer.ByValue value) {
      return (Card)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Card)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((Card)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((Card)value);
   }

   @Override
   public Card lift(Object value) {
      return (Card)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Card liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (Card)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The size always includes the one tag byte. For example, a record that needs 20 bytes gives
    * 21, and null gives 1.
    */
   public long allocationSize(@Nullable Card value) {
      if (value == null) {
         return 1L;
      } else {
         return SmallRecordConverter.INSTANCE.allocationSize(value) + 1L;
      }
   }

   @Nullable
   public Card liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (Card)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Nullable
   public Card liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (Card)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable Card value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@Nullable Card value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public Card read(@NonNull ByteBuffer buf) {
      // A leading zero byte marks an absent value.
      if (buf.get() == 0) {
         return null;
      }
      return SmallRecordConverter.INSTANCE.read(buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((Card)value);
   }

   /**
    * The tag must come before the record bytes because read consumes the tag first.
    */
   public void write(@Nullable Card value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
      } else {
         buf.put((byte)1);
         SmallRecordConverter.INSTANCE.write(value, buf);
      }
   }

   public FfiConverterOptional(int i) {
   }
}

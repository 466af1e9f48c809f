/*
 * Converts ChatCreated records to and from three encoded strings placed back to back, one for each
 * field. read, sizeOf and writeInto must all handle the fields in the same order, primaryText,
 * then secondaryText, then tertiaryText, because nothing in the bytes marks where one field ends
 * and the next begins. The first field goes through FfiConverterString and the other two through
 * StringConverter. The RustBuffer lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatCreated;
import android.annotation.NonNull;

public final class RecordConverter implements FfiConverter {
   @NonNull
   public static final RecordConverter INSTANCE = new RecordConverter(0);

   public RecordConverter() {
   }

   public RecordConverter(int marker) {
   }

   @Override
   public ChatCreated liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public ChatCreated lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatCreated value) {
      return this.lowerToRustBuffer(value);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ChatCreated) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeInto((ChatCreated) value, buf);
   }

   @Override
   @NonNull
   public ChatCreated read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments from left to right, so the three reads consume the
      // buffer in field order.
      return new ChatCreated(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ChatCreated liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatCreated) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatCreated liftFromRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatCreated) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull ChatCreated value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   public long sizeOf(@NonNull ChatCreated value) {
      // The total is the plain sum of the three field sizes, with no header; for example, fields
      // that encode to 8, 4 and 4 bytes give 16.
      return (FfiConverterString.INSTANCE.computeSize((value).primaryText) + StringConverter.INSTANCE.size((value).secondaryText)) + StringConverter.INSTANCE.size((value).tertiaryText);
   }

   public void writeInto(@NonNull ChatCreated value, @NonNull ByteBuffer buf) {
      // The write order matches the read order; swapping any two of these lines would shift every
      // following field when the bytes are read back.
      FfiConverterString.INSTANCE.write((value).primaryText, buf);
      StringConverter.INSTANCE.write((value).secondaryText, buf);
      StringConverter.INSTANCE.write((value).tertiaryText, buf);
   }
}

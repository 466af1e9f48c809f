package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatMemberRecord;
import unnamed.FfiReadBoolean;
import unnamed.NonNull;

/**
 * Converts ChatMemberRecord to and from its buffer form: primary text, secondary text, optional
 * text, then three one-byte flags. read, write and allocationSize must all list the fields in this
 * same order.
 */
public final class FfiConverterRecordWithFlags2 implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterRecordWithFlags2 INSTANCE = new FfiConverterRecordWithFlags2(0);

   public FfiConverterRecordWithFlags2() {
   }

   @Override
   public ChatMemberRecord lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMemberRecord) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatMemberRecord) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((ChatMemberRecord) o);
   }

   @Override
   public ChatMemberRecord liftFfi(Object o) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatMemberRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Returns the exact byte count that write produces. Adding or dropping a field here must be
    * matched in write and read.
    */
   public long allocationSize(@NonNull ChatMemberRecord value) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      long size = stringConverter.allocationSize(value.primaryText);
      size = stringConverter.allocationSize(value.secondaryText) + size;
      size = StringConverter.INSTANCE.allocationSize(value.optionalText) + size;
      // three boolean flags, one byte each
      return size + 3L;
   }

   @NonNull
   public ChatMemberRecord liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatMemberRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatMemberRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatMemberRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatMemberRecord value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatMemberRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatMemberRecord read(@NonNull ByteBuffer buffer) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      // Java evaluates constructor arguments left to right, so each read takes the next field in
      // the order write puts them. Swapping two arguments swaps the fields.
      return new ChatMemberRecord(stringConverter.read(buffer), stringConverter.read(buffer),
            StringConverter.INSTANCE.read(buffer), FfiReadBoolean.read(booleanConverter, buffer),
            FfiReadBoolean.read(buffer, booleanConverter), FfiReadBoolean.read(buffer, booleanConverter));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatMemberRecord) o);
   }

   public void write(@NonNull ChatMemberRecord value, @NonNull ByteBuffer buffer) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      stringConverter.write(value.primaryText, buffer);
      stringConverter.write(value.secondaryText, buffer);
      StringConverter.INSTANCE.write(value.optionalText, buffer);
      // booleans are written as a single byte
      buffer.put((byte) (value.firstFlag ? 1 : 0));
      buffer.put((byte) (value.secondFlag ? 1 : 0));
      buffer.put((byte) (value.thirdFlag ? 1 : 0));
   }

   /**
    * The argument is ignored; this form only builds INSTANCE.
    */
   public FfiConverterRecordWithFlags2(int i) {
   }
}

/*
 * The lift and lower methods leave the RustBuffer handling to FfiConverter.DefaultImpls, while
 * read, write and allocationSize do the per-field work. The untyped overrides cast their argument
 * to WebsitePublicationMember and forward to the typed versions. The required userId and name go
 * through FfiConverterString; the avatar goes through StringConverter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.WebsitePublicationMember;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;

/**
 * Converts WebsitePublicationMember to and from its buffer form: userId, name, optional avatar,
 * then the selected, owner and canToggle one-byte flags. read, write and allocationSize must all list the fields in this
 * same order.
 */
public final class FfiConverterRecordWithFlags2 implements FfiConverterRustBuffer {
   /**
    * The converter keeps no fields, so this one shared instance serves every caller.
    */
   @NonNull
   public static final FfiConverterRecordWithFlags2 INSTANCE = new FfiConverterRecordWithFlags2(0);

   public FfiConverterRecordWithFlags2() {
   }

   @Override
   public WebsitePublicationMember lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationMember) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((WebsitePublicationMember) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((WebsitePublicationMember) o);
   }

   @Override
   public WebsitePublicationMember liftFfi(Object o) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public WebsitePublicationMember liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Example: if the converters report 10 bytes for userId, 14 for name and 6 for avatar, the
    * result is 10 + 14 + 6 + 3 = 33.
    */
   public long allocationSize(@NonNull WebsitePublicationMember value) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      long size = stringConverter.allocationSize(value.userId);
      size = stringConverter.allocationSize(value.name) + size;
      size = StringConverter.INSTANCE.allocationSize(value.avatar) + size;
      // three boolean flags, one byte each
      return size + 3L;
   }

   @NonNull
   public WebsitePublicationMember liftValue(@NonNull RustBuffer.ByValue value) {
      return (WebsitePublicationMember) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WebsitePublicationMember liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (WebsitePublicationMember) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull WebsitePublicationMember value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull WebsitePublicationMember value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public WebsitePublicationMember read(@NonNull ByteBuffer buffer) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      // Arguments are evaluated left to right, so the three strings come off the buffer first.
      // Each FfiReadBoolean call then consumes one flag, in the order selected, owner, canToggle.
      return new WebsitePublicationMember(stringConverter.read(buffer), stringConverter.read(buffer),
            StringConverter.INSTANCE.read(buffer), FfiReadBoolean.read(booleanConverter, buffer),
            FfiReadBoolean.read(buffer, booleanConverter), FfiReadBoolean.read(buffer, booleanConverter));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((WebsitePublicationMember) o);
   }

   public void write(@NonNull WebsitePublicationMember value, @NonNull ByteBuffer buffer) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      stringConverter.write(value.userId, buffer);
      stringConverter.write(value.name, buffer);
      StringConverter.INSTANCE.write(value.avatar, buffer);
      // booleans are written as a single byte
      buffer.put((byte) (value.selected ? 1 : 0));
      buffer.put((byte) (value.owner ? 1 : 0));
      buffer.put((byte) (value.canToggle ? 1 : 0));
   }

   /**
    * Builds INSTANCE; the int is ignored.
    */
   public FfiConverterRecordWithFlags2(int i) {
   }
}

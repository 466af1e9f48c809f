/*
 * Serializes a ChatPermissionOption as two strings, the option id and then the name, followed by
 * its kind as a four-byte enum value. sizeOf, writeValue and read agree on that order. The lift
 * and lower variants differ only in signature, and each reaches FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatPermissionOption;
import android.annotation.NonNull;

public final class FfiConverterChatPermissionOption implements FfiConverter {
   @NonNull
   public static final FfiConverterChatPermissionOption INSTANCE = new FfiConverterChatPermissionOption(0);

   public FfiConverterChatPermissionOption() {
   }

   @Override
   public ChatPermissionOption lift(RustBuffer.ByValue value) {
      return (ChatPermissionOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPermissionOption)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatPermissionOption)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ChatPermissionOption)value);
   }

   /**
    * Adds the sizes that FfiConverterString.computeSize reports for the id and the name to a fixed
    * size for the kind. For example, strings measuring 12 and 30 bytes give 12 + 30 + 4 = 46.
    */
   public long sizeOf(@NonNull ChatPermissionOption value) {
      value.getClass();
      long optionIdSize = FfiConverterString.INSTANCE.computeSize(value.optionId);
      long size = FfiConverterString.INSTANCE.computeSize(value.name) + optionIdSize;
      FfiConverterTypeChatPermissionOptionKind.INSTANCE.calculateSize(value.kind);
      // the kind is an enum and always takes four bytes
      return size + 4L;
   }

   @Override
   public ChatPermissionOption liftFfi(Object rbuf) {
      return (ChatPermissionOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbuf);
   }

   @Override
   public ChatPermissionOption liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatPermissionOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatPermissionOption liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatPermissionOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatPermissionOption liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatPermissionOption)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatPermissionOption value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull ChatPermissionOption value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatPermissionOption read(@NonNull ByteBuffer buf) {
      buf.getClass();
      FfiConverterString strings = FfiConverterString.INSTANCE;
      // Constructor arguments are evaluated left to right, so the first string read becomes the
      // option id and the second the name, mirroring writeValue.
      return new ChatPermissionOption(strings.read(buf), strings.read(buf), FfiConverterTypeChatPermissionOptionKind.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatPermissionOption)value);
   }

   /**
    * The write order optionId, name, kind is the wire contract that read and sizeOf also follow.
    */
   public void writeValue(@NonNull ChatPermissionOption value, @NonNull ByteBuffer buf) {
      // A null value or buffer throws NullPointerException here, before anything is written.
      value.getClass();
      buf.getClass();
      FfiConverterString.INSTANCE.write(value.optionId, buf);
      FfiConverterString.INSTANCE.write(value.name, buf);
      FfiConverterTypeChatPermissionOptionKind.INSTANCE.write(value.kind, buf);
   }

   public FfiConverterChatPermissionOption(int i) {
   }
}

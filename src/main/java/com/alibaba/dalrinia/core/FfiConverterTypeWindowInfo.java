/*
 * Serializes ConnectorsTabItem as three fields in order: its tab via ConnectorsTabConverter, an
 * optional unsigned count via FfiConverterOptionalUInt, and a one-byte selected flag. write and
 * read walk the fields in that same sequence. allocationSize adds the optional count's variable
 * size to a fixed part for the other two fields. The Object-typed overrides cast and forward, and
 * lifting goes through FfiConverter.DefaultImpls.liftFromRustBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ConnectorsTabItem;
import android.annotation.NonNull;

public final class FfiConverterTypeWindowInfo implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeWindowInfo INSTANCE = new FfiConverterTypeWindowInfo(0);

   public FfiConverterTypeWindowInfo() {}

   @Override
   public ConnectorsTabItem lift(RustBuffer.ByValue value) {
      return (ConnectorsTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsTabItem) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ConnectorsTabItem) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ConnectorsTabItem) value);
   }

   @Override
   public ConnectorsTabItem liftFfi(Object value) {
      return (ConnectorsTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ConnectorsTabItem liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ConnectorsTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ConnectorsTabItem value) {
      ConnectorsTabConverter.INSTANCE.sizeOf(value.tab);
      // The constant 5 covers 4 bytes for the tab plus the one selected byte. For example, if the
      // optional count needs 5 bytes, the total is 10.
      return FfiConverterOptionalUInt.INSTANCE.allocationSize(value.count) + 5L;
   }

   @NonNull
   public ConnectorsTabItem liftValue(@NonNull RustBuffer.ByValue value) {
      return (ConnectorsTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ConnectorsTabItem liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ConnectorsTabItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ConnectorsTabItem value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ConnectorsTabItem value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ConnectorsTabItem read(@NonNull ByteBuffer buf) {
      // Arguments are evaluated left to right, so tab, count and selected are consumed from buf in
      // the order write emits them.
      return new ConnectorsTabItem(
              ConnectorsTabConverter.INSTANCE.read(buf),
              FfiConverterOptionalUInt.INSTANCE.read(buf),
              BooleanReader.read(BooleanConverter.INSTANCE, buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ConnectorsTabItem) value);
   }

   public void write(@NonNull ConnectorsTabItem value, @NonNull ByteBuffer buf) {
      ConnectorsTabConverter.INSTANCE.write(value.tab, buf);
      FfiConverterOptionalUInt.INSTANCE.write(value.count, buf);
      // selected goes out as 1 or 0 and is the last byte of the record.
      buf.put((byte) (value.selected ? 1 : 0));
   }

   public FfiConverterTypeWindowInfo(int marker) {}
}

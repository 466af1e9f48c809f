/*
 * Serializes a CatalogBoundary for the FFI layer as a fixed 20-byte record: offset as a long, then
 * index as an int, then size as a long. read and write must keep that order and those widths.
 * allocationSize reports the same 20 bytes, so buffers allocated through FfiConverter.DefaultImpls
 * fit the write exactly. The RustBuffer lift and lower methods all end up in DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CatalogBoundary;
import android.annotation.NonNull;

public final class TurnRecordConverter implements FfiConverterRustBuffer<CatalogBoundary> {
   @NonNull
   public static final TurnRecordConverter INSTANCE = new TurnRecordConverter(0);

   public TurnRecordConverter() {
   }

   public TurnRecordConverter(int marker) {
   }

   @Override
   public CatalogBoundary lift(RustBuffer.ByValue rbuf) {
      return (CatalogBoundary)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public RustBuffer.ByValue lowerToRustBuffer(CatalogBoundary value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public long allocationSize(CatalogBoundary value) {
      // calculateSize runs only to reject a null value; the size never depends on the record's
      // contents.
      calculateSize(value);
      return 20L;
   }

   @Override
   public CatalogBoundary liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (CatalogBoundary)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   // Two 8-byte longs and one 4-byte int.
   public long calculateSize(@NonNull CatalogBoundary value) {
      value.getClass();
      ULongConverter longConverter = ULongConverter.INSTANCE;
      // These getClass calls on the converter singletons do not change the returned 20.
      longConverter.getClass();
      UIntConverter.INSTANCE.getClass();
      longConverter.getClass();
      return 20L;
   }

   @NonNull
   public CatalogBoundary liftRecordFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (CatalogBoundary)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public CatalogBoundary liftRecordAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (CatalogBoundary)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordToBuffer(@NonNull CatalogBoundary value) {
      // Gives the same result as lowerRecordToRustBuffer, reached through lowerToRustBuffer.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordToRustBuffer(@NonNull CatalogBoundary value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public CatalogBoundary read(@NonNull ByteBuffer buf) {
      buf.getClass();
      ULongConverter longConverter = ULongConverter.INSTANCE;
      longConverter.getClass();
      // Layout relative to the start position: offset in bytes 0–7, index in 8–11, size in 12–19.
      long offset = buf.getLong();
      UIntConverter.INSTANCE.getClass();
      int index = buf.getInt();
      longConverter.getClass();
      long size = buf.getLong();
      return new CatalogBoundary(offset, index, size);
   }

   @Override
   public RustBuffer.ByValue lower(CatalogBoundary value) {
      return lowerToRustBuffer(value);
   }

   @Override
   public void write(@NonNull CatalogBoundary value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      ULongConverter longConverter = ULongConverter.INSTANCE;
      long longValue = value.offset;
      longConverter.getClass();
      buf.putLong(longValue);
      UIntConverter uintConverter = UIntConverter.INSTANCE;
      int index = value.index;
      uintConverter.getClass();
      // index sits as a 4-byte int between the two longs; moving it would shift size and break
      // read.
      buf.putInt(index);
      longValue = value.size;
      longConverter.getClass();
      buf.putLong(longValue);
   }
}

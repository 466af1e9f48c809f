/*
 * Serializes DesktopRemoteCatalogSnapshot records field by field for native calls. sizeOfRecord
 * sums each field converter's size plus fixed widths, writeRecord emits the fields, and read
 * rebuilds a snapshot from them. All three follow the same field order: target, filter, revision,
 * queryRevision, items, boundary, nextOffset, stale, then the initial, refresh and append phases.
 * The lift and lower variants go through FfiConverter.DefaultImpls, which moves the bytes through
 * a RustBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.DesktopRemoteCatalogSnapshot;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class SessionConfigConverter implements FfiConverter {
   @NonNull
   public static final SessionConfigConverter INSTANCE = new SessionConfigConverter(0);

   public SessionConfigConverter() {
   }

   @Override
   public DesktopRemoteCatalogSnapshot lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteCatalogSnapshot) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((DesktopRemoteCatalogSnapshot) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOfRecord((DesktopRemoteCatalogSnapshot) value);
   }

   @Override
   public DesktopRemoteCatalogSnapshot liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOfRecord(@NonNull DesktopRemoteCatalogSnapshot value) {
      value.getClass();
      // The fixed part totals 17 bytes, 16 for the two longs plus 1 for the stale byte; everything
      // else depends on content such as the item list and the optional fields.
      return StringRecordConverter.INSTANCE.allocationSize(value.target) +
      NullableDesktopRemoteCatalogFilterConverter.INSTANCE.serializedSize(value.filter) +
      // revision and queryRevision, 8 bytes each
      16L +
      FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE.allocationSize(value.items) +
      NullableEntryConverter.INSTANCE.allocationSize(value.boundary) +
      FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.nextOffset) +
      // stale flag, one byte
      1L +
      FfiConverterTypeDesktopRemoteCatalogPhase.INSTANCE.allocationSize(value.initial) +
      FfiConverterTypeDesktopRemoteCatalogPhase.INSTANCE.allocationSize(value.refresh) +
      FfiConverterTypeDesktopRemoteCatalogPhase.INSTANCE.allocationSize(value.append);
   }

   @NonNull
   public DesktopRemoteCatalogSnapshot liftRecord(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public DesktopRemoteCatalogSnapshot liftRecordChecked(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecord(@NonNull DesktopRemoteCatalogSnapshot value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordToBuffer(@NonNull DesktopRemoteCatalogSnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteCatalogSnapshot read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Argument order must match writeRecord exactly, because swapping any two reads would
      // misalign every later field. revision is read through LongReader with the unsigned-long
      // converter and queryRevision with a raw getLong; both consume 8 bytes, and the stale flag
      // is read back through BooleanConverter.
      return new DesktopRemoteCatalogSnapshot(
         StringRecordConverter.INSTANCE.read(buf),
         NullableDesktopRemoteCatalogFilterConverter.INSTANCE.read(buf),
         LongReader.read(ULongConverter.INSTANCE, buf),
         buf.getLong(),
         FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE.read(buf),
         NullableEntryConverter.INSTANCE.read(buf),
         FfiConverterOptionalULong.INSTANCE.read(buf),
         BooleanReader.read(BooleanConverter.INSTANCE, buf),
         FfiConverterTypeDesktopRemoteCatalogPhase.INSTANCE.read(buf),
         FfiConverterTypeDesktopRemoteCatalogPhase.INSTANCE.read(buf),
         FfiConverterTypeDesktopRemoteCatalogPhase.INSTANCE.read(buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      // A record crosses the boundary as serialized bytes, so lower returns a RustBuffer rather
      // than a raw value.
      return this.lowerToRustBuffer((DesktopRemoteCatalogSnapshot) value);
   }

   public void writeRecord(@NonNull DesktopRemoteCatalogSnapshot value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      StringRecordConverter.INSTANCE.write(value.target, buf);
      NullableDesktopRemoteCatalogFilterConverter.INSTANCE.write(value.filter, buf);
      // Both longs are written with putLong in the buffer's byte order.
      buf.putLong(value.revision);
      buf.putLong(value.queryRevision);
      FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE.writeItems(value.items, buf);
      NullableEntryConverter.INSTANCE.writeValue(value.boundary, buf);
      FfiConverterOptionalULong.INSTANCE.writeValue(value.nextOffset, buf);
      // stale becomes 1 or 0 in a single byte, matching the 1L counted in sizeOfRecord.
      buf.put((byte) (value.stale ? 1 : 0));
      FfiConverterTypeDesktopRemoteCatalogPhase.INSTANCE.writeValue(value.initial, buf);
      FfiConverterTypeDesktopRemoteCatalogPhase.INSTANCE.writeValue(value.refresh, buf);
      // The three phase fields share one converter and are told apart only by their position.
      FfiConverterTypeDesktopRemoteCatalogPhase.INSTANCE.writeValue(value.append, buf);
   }

   public SessionConfigConverter(int unused) {
   }
}

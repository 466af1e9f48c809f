/*
 * Converts RemoteTaskSnapshot records to and from the byte layout used across the native boundary.
 * The layout is an 8-byte revision, then selectedMode in StringConverter's format, then one byte
 * for canSelect. read and write must keep this field order matched, and computeSize gives the
 * exact byte count used to size a buffer. The Object-typed lift and lower overrides cast their
 * argument and pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.RemoteTaskSnapshot;
import android.annotation.NonNull;

public final class RemoteTaskSnapshotConverter implements FfiConverter {
   @NonNull
   public static final RemoteTaskSnapshotConverter INSTANCE = new RemoteTaskSnapshotConverter(0);

   public RemoteTaskSnapshotConverter() {
   }

   @Override
   public RemoteTaskSnapshot lift(RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteTaskSnapshot)value);
   }

   /**
    * The cast throws ClassCastException for any value that is not a RemoteTaskSnapshot.
    */
   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((RemoteTaskSnapshot)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((RemoteTaskSnapshot)value);
   }

   @Override
   public RemoteTaskSnapshot liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public RemoteTaskSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((RemoteTaskSnapshot)value);
   }

   /**
    * Example: if StringConverter reports 12 bytes for selectedMode, the total is 12 + 9 = 21.
    */
   public long computeSize(@NonNull RemoteTaskSnapshot value) {
      long total = StringConverter.INSTANCE.allocationSize(value.selectedMode);
      // the revision takes 8 bytes and the canSelect flag 1 byte
      return total + 9L;
   }

   @NonNull
   public RemoteTaskSnapshot liftRecord(@NonNull RustBuffer.ByValue rbuf) {
      return (RemoteTaskSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, rbuf);
   }

   @NonNull
   public RemoteTaskSnapshot liftRecordFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (RemoteTaskSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull RemoteTaskSnapshot value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull RemoteTaskSnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public RemoteTaskSnapshot read(@NonNull ByteBuffer buf) {
      // Reads the fields in the same order write puts them; a mismatch would shift every later
      // field.
      long revision = buf.getLong();
      String selectedMode = StringConverter.INSTANCE.read(buf);
      boolean canSelect = BooleanReader.read(BooleanConverter.INSTANCE, buf);
      return new RemoteTaskSnapshot(revision, selectedMode, canSelect);
   }

   public void write(@NonNull RemoteTaskSnapshot value, @NonNull ByteBuffer buf) {
      buf.putLong(value.revision);
      StringConverter.INSTANCE.write(value.selectedMode, buf);
      // Writes 1 for true and 0 for false, one byte, matching the single byte counted in
      // computeSize.
      buf.put((byte)(value.canSelect ? 1 : 0));
   }

   public RemoteTaskSnapshotConverter(int marker) {
   }
}

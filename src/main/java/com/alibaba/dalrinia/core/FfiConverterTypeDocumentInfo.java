/*
 * Converts SeatCheckResult records to and from a RustBuffer as four fields in a fixed order:
 * stage, an optional failure, targetId and displayName. writeRecord lays the fields out, read
 * rebuilds the record from the same sequence, and serializedSize adds up the size of each field.
 * Each field is handled by the converter for its own type. The methods that take Object only cast
 * their argument and forward to these typed methods or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SeatCheckResult;

public final class FfiConverterTypeDocumentInfo implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeDocumentInfo INSTANCE = new FfiConverterTypeDocumentInfo(0);

   public FfiConverterTypeDocumentInfo() {
   }

   @Override
   public SeatCheckResult lift(RustBuffer.ByValue value) {
      return (SeatCheckResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SeatCheckResult)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeRecord((SeatCheckResult)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The reported size has to agree with the bytes writeRecord puts for all four fields.
      return this.serializedSize((SeatCheckResult)value);
   }

   @Override
   public SeatCheckResult liftFfi(Object value) {
      return (SeatCheckResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public SeatCheckResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (SeatCheckResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long serializedSize(@NonNull SeatCheckResult value) {
      WorkspaceSelectionStageConverter.INSTANCE.computeSize(value.stage);
      // The outcome takes a fixed 4 bytes.
      long sizeTotal = FfiConverterOptionalWorkspaceSelectionFailure.INSTANCE.allocationSize(value.failure) + 4L;
      // Example: the total is the size of the optional failure, plus 4 for the stage, plus
      // whatever StringConverter reports for targetId and for displayName.
      sizeTotal += StringConverter.INSTANCE.allocationSize(value.targetId);
      // The order of the additions here does not matter. Only the order used by write and read
      // defines the layout.
      return StringConverter.INSTANCE.allocationSize(value.displayName) + sizeTotal;
   }

   @NonNull
   public SeatCheckResult _lift(@NonNull RustBuffer.ByValue value) {
      return (SeatCheckResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public SeatCheckResult _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (SeatCheckResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue _lower(@NonNull SeatCheckResult value) {
      // Goes through lowerIntoRustBuffer(Object), which casts back to SeatCheckResult and forwards
      // to FfiConverter.DefaultImpls.
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull SeatCheckResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public SeatCheckResult read(@NonNull ByteBuffer buf) {
      // Arguments evaluate left to right, so fields are read in writeRecord's order. The two
      // StringConverter values are told apart only by position.
      return new SeatCheckResult(WorkspaceSelectionStageConverter.INSTANCE.read(buf), FfiConverterOptionalWorkspaceSelectionFailure.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((SeatCheckResult)value);
   }

   public void writeRecord(@NonNull SeatCheckResult value, @NonNull ByteBuffer buf) {
      // The order of these four writes is the layout. read consumes fields in the same order, so
      // moving one line here without moving the matching argument in read shifts every later
      // field.
      WorkspaceSelectionStageConverter.INSTANCE.write(value.stage, buf);
      FfiConverterOptionalWorkspaceSelectionFailure.INSTANCE.write(value.failure, buf);
      // targetId goes before displayName. Both are strings, so swapping them would not fail on
      // read but would silently exchange the two values.
      StringConverter.INSTANCE.write(value.targetId, buf);
      StringConverter.INSTANCE.write(value.displayName, buf);
   }

   /**
    * INSTANCE is built with this constructor. The int argument is ignored.
    */
   public FfiConverterTypeDocumentInfo(int i) {
   }
}

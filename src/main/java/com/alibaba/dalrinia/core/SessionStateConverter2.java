/*
 * Serializes a DesktopRemoteHomeTaskTargetSnapshot for the FFI layer as a fixed field sequence: a
 * revision long, the selected target, two one-byte flags, a device list and an optional pending
 * exit. read and write walk that order, handing the nested parts to
 * FfiConverterTypeDesktopRemoteHomeTaskTarget, DeviceChoiceListConverter and
 * OptionalItemConverter2. allocationSize sums the sizes of the same parts. The RustBuffer lift and
 * lower methods go through FfiConverter.DefaultImpls, which relies on read, write and
 * allocationSize agreeing. Changing the order or width of a field in write therefore needs the
 * same change in read and allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.DesktopRemoteHomeTaskExit;
import unnamed.DesktopRemoteHomeTaskTargetSnapshot;
import unnamed.DeviceItemState;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.LongMath;
import android.annotation.NonNull;

public final class SessionStateConverter2 implements FfiConverterRustBuffer<DesktopRemoteHomeTaskTargetSnapshot> {
   @NonNull
   public static final SessionStateConverter2 INSTANCE = new SessionStateConverter2(0);

   public SessionStateConverter2() {
   }

   public SessionStateConverter2(int marker) {
   }

   @Override
   public DesktopRemoteHomeTaskTargetSnapshot lift(RustBuffer.ByValue rbuf) {
      return (DesktopRemoteHomeTaskTargetSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public RustBuffer.ByValue lowerToRustBuffer(DesktopRemoteHomeTaskTargetSnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public DesktopRemoteHomeTaskTargetSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (DesktopRemoteHomeTaskTargetSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public long allocationSize(@NonNull DesktopRemoteHomeTaskTargetSnapshot value) {
      value.getClass();
      // Touching ULongConverter.INSTANCE here does not affect the computed size.
      ULongConverter.INSTANCE.getClass();
      long selectedSize = FfiConverterTypeDesktopRemoteHomeTaskTarget.INSTANCE.allocationSize(value.selected);
      // The constant 10 matches the 8-byte revision plus the two 1-byte flags that write emits; it
      // is added to the selected target's own size.
      long size = LongMath.add(BooleanConverter.INSTANCE, selectedSize, 10L);
      // The device list and pending exit vary in size, so their converters size them and the
      // results are added last.
      size = DeviceChoiceListConverter.INSTANCE.allocationSize(value.devices) + size;
      return OptionalItemConverter2.INSTANCE.allocationSize(value.pendingExit) + size;
   }

   @NonNull
   public DesktopRemoteHomeTaskTargetSnapshot liftSessionStateFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteHomeTaskTargetSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public DesktopRemoteHomeTaskTargetSnapshot liftSessionStateAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteHomeTaskTargetSnapshot)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerSessionStateToBuffer(@NonNull DesktopRemoteHomeTaskTargetSnapshot value) {
      // Gives the same result as lowerSessionStateToRustBuffer, reached through lowerToRustBuffer.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerSessionStateToRustBuffer(@NonNull DesktopRemoteHomeTaskTargetSnapshot value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteHomeTaskTargetSnapshot read(@NonNull ByteBuffer buf) {
      buf.getClass();
      ULongConverter.INSTANCE.getClass();
      // Fields are read in the order write emits them, each one consuming bytes from buf's current
      // position, so reading out of order would misalign every later field.
      long revision = buf.getLong();
      ComputerTarget selected = FfiConverterTypeDesktopRemoteHomeTaskTarget.INSTANCE.read(buf);
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      boolean selecting = FfiReadBoolean.readBoolean(booleanConverter, buf);
      boolean canSelect = FfiReadLong.readLong(buf, booleanConverter);
      List<DeviceItemState> devices = DeviceChoiceListConverter.INSTANCE.read(buf);
      DesktopRemoteHomeTaskExit pendingExit = OptionalItemConverter2.INSTANCE.read(buf);
      return new DesktopRemoteHomeTaskTargetSnapshot(revision, selected, selecting, canSelect, devices, pendingExit);
   }

   @Override
   public RustBuffer.ByValue lower(DesktopRemoteHomeTaskTargetSnapshot value) {
      return lowerToRustBuffer(value);
   }

   @Override
   public void write(@NonNull DesktopRemoteHomeTaskTargetSnapshot value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      ULongConverter longConverter = ULongConverter.INSTANCE;
      long revision = value.revision;
      longConverter.getClass();
      buf.putLong(revision);
      FfiConverterTypeDesktopRemoteHomeTaskTarget.INSTANCE.write(value.selected, buf);
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      boolean flag = value.selecting;
      booleanConverter.getClass();
      // Each flag takes a single byte: 1 for true, 0 for false.
      buf.put((byte)(flag ? 1 : 0));
      flag = value.canSelect;
      booleanConverter.getClass();
      buf.put((byte)(flag ? 1 : 0));
      // The two variable-length parts follow the fixed-width fields, mirroring the order used in
      // read.
      DeviceChoiceListConverter.INSTANCE.write(value.devices, buf);
      OptionalItemConverter2.INSTANCE.write(value.pendingExit, buf);
   }
}

/*
 * Converts CatalogCommand values to and from a fixed field sequence. The sequence is the state, an
 * 8-byte revision and the home details. Then come two one-byte flags, selecting and pendingExit.
 * Last come the hints list, the active item, an optional task and an optional device. read
 * rebuilds the command by consuming the fields in that order, and write emits them the same way.
 * The Object-typed overrides cast and forward, and whole-buffer lift and lower go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CatalogCommand;
import unnamed.DesktopRemoteHomeTaskTargetSnapshot;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadFlag;
import android.annotation.NonNull;
import unnamed.SizeMath;

public final class FfiConverterTypeSessionSnapshot implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeSessionSnapshot INSTANCE;

  public FfiConverterTypeSessionSnapshot() {}

  @Override
  public CatalogCommand lift(RustBuffer.ByValue value) {
    return (CatalogCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CatalogCommand) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer buf) {
    write((CatalogCommand) obj, buf);
  }

  @Override
  public long allocationSize(Object obj) {
    return allocationSize((CatalogCommand) obj);
  }

  @Override
  public CatalogCommand liftFfi(Object obj) {
    return (CatalogCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public CatalogCommand liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (CatalogCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Builds a running total: the state's size, plus 8 for the revision, plus the home's size. That
   * sum is passed with BooleanConverter and 2 to SizeMath.add, which matches the two one-byte
   * flags written below. The sizes of the hints, active item, task and device are then added.
   */
  public long allocationSize(@NonNull CatalogCommand c) {
    // getClass throws NullPointerException on a null command before any size is computed.
    c.getClass();
    SessionStateConverter2 sessionStateConverter = SessionStateConverter2.INSTANCE;
    DesktopRemoteHomeTaskTargetSnapshot snapshot = c.state;
    long size = sessionStateConverter.allocationSize(snapshot) + 0;
    // 8 bytes for the revision
    size = size + 8;
    return SizeMath.add(
        BooleanConverter.INSTANCE,
        FfiConverterTaskDetails.INSTANCE.allocationSize(c.home) + size,
        2)
        + FfiConverterSequenceDesktopRemoteHomeItemActions.INSTANCE.computeSize(c.hints)
        + PairWithFlagConverter.INSTANCE.computeSize(c.activeItem)
        + FfiConverterOptionalMetadata.INSTANCE.sizeOfNullable(c.task)
        + OptionalDesktopRemoteHomeDeviceConverter.INSTANCE.allocationSize(c.device);
  }

  @NonNull
  public CatalogCommand liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public CatalogCommand liftFromBytes(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull CatalogCommand value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBytes(@NonNull CatalogCommand value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public CatalogCommand read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // Arguments are evaluated left to right, so each read call consumes its field in the order
    // write produced them. The two boolean reads come fifth and sixth, matching the two flag bytes
    // written after home.
    return new CatalogCommand(
        SessionStateConverter2.INSTANCE.read(buf),
        buf.getLong(),
        FfiConverterTaskDetails.INSTANCE.read(buf),
        FfiReadBoolean.read(BooleanConverter.INSTANCE, buf),
        FfiReadFlag.read(buf, BooleanConverter.INSTANCE),
        FfiConverterSequenceDesktopRemoteHomeItemActions.INSTANCE.read(buf),
        PairWithFlagConverter.INSTANCE.read(buf),
        FfiConverterOptionalMetadata.INSTANCE.read(buf),
        OptionalDesktopRemoteHomeDeviceConverter.INSTANCE.read(buf));
  }

  @Override
  public RustBuffer.ByValue lower(Object obj) {
    return lowerToRustBuffer((CatalogCommand) obj);
  }

  public void write(@NonNull CatalogCommand value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    SessionStateConverter2.INSTANCE.write(value.state, buf);
    // The revision is written as an 8-byte long, which is where the fixed 8 in allocationSize
    // comes from.
    buf.putLong(value.revision);
    FfiConverterTaskDetails.INSTANCE.write(value.home, buf);
    // Each flag takes one byte, 1 for true and 0 for false. For example, selecting=true and
    // pendingExit=false writes the bytes 01 then 00.
    buf.put((byte) (value.selecting ? 1 : 0));
    buf.put((byte) (value.pendingExit ? 1 : 0));
    // The four remaining fields follow the flags in the order read expects; the optional task and
    // device are left to their own converters, which handle the absent case.
    FfiConverterSequenceDesktopRemoteHomeItemActions.INSTANCE.writeList(value.hints, buf);
    PairWithFlagConverter.INSTANCE.write(value.activeItem, buf);
    FfiConverterOptionalMetadata.INSTANCE.writeNullable(value.task, buf);
    OptionalDesktopRemoteHomeDeviceConverter.INSTANCE.writeValue(value.device, buf);
  }

  public FfiConverterTypeSessionSnapshot(int i) {}

  static {
    // Built with the int constructor; callers share this one stateless instance.
    INSTANCE = new FfiConverterTypeSessionSnapshot(0);
  }
}

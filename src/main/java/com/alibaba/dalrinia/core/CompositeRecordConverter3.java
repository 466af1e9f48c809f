/*
 * Converts an AccountProfileSnapshot record to and from the positional byte layout used at the FFI
 * boundary. read and write visit the same nine fields in the same order, handing each nested field
 * to its own converter's INSTANCE and putting the last two longs straight into the buffer, so the
 * two methods must change together. allocationSize gives the byte count write needs, and the lift
 * and lower overloads cast and forward to FfiConverter.DefaultImpls, passing this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AccountProfileSnapshot;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class CompositeRecordConverter3 implements FfiConverter
{
  /**
   * One shared instance, built through the int constructor; the class has no fields, so the
   * instance carries no per-call state.
   */
  @NonNull
  public static final CompositeRecordConverter3 INSTANCE = new CompositeRecordConverter3(0);

  public CompositeRecordConverter3()
  {
  }

  /**
   * Every lift variant here (lift, liftFfi, liftFromRustBuffer, liftValue, liftFromBuffer) makes
   * the same DefaultImpls call and differs only in its parameter and cast.
   */
  @Override
  public AccountProfileSnapshot lift(RustBuffer.ByValue value)
  {
    return (AccountProfileSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AccountProfileSnapshot) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf)
  {
    write((AccountProfileSnapshot) value, buf);
  }

  @Override
  public long allocationSize(Object value)
  {
    return allocationSize((AccountProfileSnapshot) value);
  }

  @Override
  public AccountProfileSnapshot liftFfi(Object value)
  {
    return (AccountProfileSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public AccountProfileSnapshot liftFromRustBuffer(RustBuffer.ByValue value)
  {
    return (AccountProfileSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public AccountProfileSnapshot liftValue(@NonNull RustBuffer.ByValue byValue)
  {
    return (AccountProfileSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public AccountProfileSnapshot liftFromBuffer(@NonNull RustBuffer.ByValue byValue)
  {
    return (AccountProfileSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull AccountProfileSnapshot accountProfileSnapshot)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, accountProfileSnapshot);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull AccountProfileSnapshot accountProfileSnapshot)
  {
    return lowerToRustBuffer(accountProfileSnapshot);
  }

  @Override
  public RustBuffer.ByValue lower(Object accountProfileSnapshot)
  {
    return lowerToRustBuffer((AccountProfileSnapshot) accountProfileSnapshot);
  }

  @Override
  @NonNull
  public AccountProfileSnapshot read(@NonNull ByteBuffer buf)
  {
    // Throws NullPointerException up front when buf is null, before any bytes are consumed.
    buf.getClass();
    // Fields are taken in write's order: content, source, refresh, remote failure, local failure,
    // save state, save failure, then scopeGeneration through LongReader with ULongConverter and
    // revision as a plain getLong. Reordering any read misreads every field after it.
    return new AccountProfileSnapshot(OptionalAccountContextConverter.INSTANCE.read(buf), ProfileContentSourceConverter.INSTANCE.read(buf), FfiConverterTypeProfileRefreshState.INSTANCE.read(buf), FfiConverterOptionalSessionFailure.INSTANCE.read(buf), FfiConverterOptionalProfileLocalFailure.INSTANCE.read(buf), ProfileSaveStateConverter.INSTANCE.read(buf), FfiConverterOptionalProfileLocalFailure.INSTANCE.read(buf), LongReader.readLong(ULongConverter.INSTANCE, buf), buf.getLong());
  }

  public long allocationSize(@NonNull AccountProfileSnapshot accountProfileSnapshot)
  {
    accountProfileSnapshot.getClass();
    // Only content and the three optional failures are sized per value. The results of the source,
    // refresh and save-state sizing calls are dropped, and those fields are counted through fixed
    // terms instead. For example, content and each failure at 1 byte give 1 + 8 + 1 + 1 + 4 + 1 +
    // 16 = 32.
    long contentSize = OptionalAccountContextConverter.INSTANCE.allocationSize(accountProfileSnapshot.content);
    ProfileContentSourceConverter.INSTANCE.fixedAllocationSize(accountProfileSnapshot.source);
    FfiConverterTypeProfileRefreshState.INSTANCE.allocationSize(accountProfileSnapshot.refresh);
    // source and refresh take 4 bytes each
    long remoteFailureEnd = FfiConverterOptionalSessionFailure.INSTANCE.allocationSize(accountProfileSnapshot.remoteFailure) + (contentSize + 8L);
    long localFailureEnd = FfiConverterOptionalProfileLocalFailure.INSTANCE.allocationSize(accountProfileSnapshot.localFailure) + remoteFailureEnd;
    ProfileSaveStateConverter.INSTANCE.sizeOfSaveState(accountProfileSnapshot.save);
    // The added 4 stands for the save state, which write places between the local failure and the
    // save failure.
    long saveFailureEnd = FfiConverterOptionalProfileLocalFailure.INSTANCE.allocationSize(accountProfileSnapshot.saveFailure) + (localFailureEnd + 4L);
    // scopeGeneration and revision take 8 bytes each
    return saveFailureEnd + 16L;
  }

  /**
   * Writes in exactly the order read consumes. The buffer needs at least allocationSize(value)
   * bytes left, because the putLong calls throw BufferOverflowException when space runs out.
   */
  public void write(@NonNull AccountProfileSnapshot value, @NonNull ByteBuffer buf)
  {
    value.getClass();
    buf.getClass();
    OptionalAccountContextConverter.INSTANCE.write(value.content, buf);
    ProfileContentSourceConverter.INSTANCE.writeTo(value.source, buf);
    FfiConverterTypeProfileRefreshState.INSTANCE.write(value.refresh, buf);
    FfiConverterOptionalSessionFailure.INSTANCE.write(value.remoteFailure, buf);
    FfiConverterOptionalProfileLocalFailure.INSTANCE.write(value.localFailure, buf);
    ProfileSaveStateConverter.INSTANCE.writeSaveState(value.save, buf);
    FfiConverterOptionalProfileLocalFailure.INSTANCE.write(value.saveFailure, buf);
    buf.putLong(value.scopeGeneration);
    buf.putLong(value.revision);
  }

  /**
   * Constructor behind INSTANCE; the int argument is not used.
   */
  public CompositeRecordConverter3(int i)
  {
  }
}

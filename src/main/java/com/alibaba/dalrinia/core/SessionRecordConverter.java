/*
 * Serializes LoginFlowSnapshot, a twelve-field record, as a byte sequence with no field tags. The
 * fields go in this order: login stage, busy flag, two failures, two cooldowns, two masked number
 * strings, a 4-byte generation counter, pending identity, workspace and account. read, write and
 * allocationSize visit the fields in that order; each field goes through a dedicated converter
 * except the busy flag and the counter, which are handled inline. Paired fields share one
 * converter, so only their position tells them apart. The lift and lower methods pass this
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AuthenticatedAccount;
import unnamed.BooleanReader;
import unnamed.PhoneCodeCooldown;
import unnamed.WorkspaceSnapshot;
import unnamed.LoginFlowFailure;
import unnamed.LoginFlowSnapshot;
import android.annotation.NonNull;
import unnamed.WideRecord;

/** UniFFI helper for [LoginFlowSnapshot]. */
public final class SessionRecordConverter implements FfiConverter {
  /**
   * Shared instance; the int constructor ignores its argument.
   */
  public static final @NonNull SessionRecordConverter INSTANCE = new SessionRecordConverter(0);

  public SessionRecordConverter() {}

  public SessionRecordConverter(int i) {}

  @Override
  public LoginFlowSnapshot lift(RustBuffer.ByValue value) {
    return (LoginFlowSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginFlowSnapshot) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((LoginFlowSnapshot) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSize((LoginFlowSnapshot) o);
  }

  @Override
  public LoginFlowSnapshot lift(Object o) {
    return (LoginFlowSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public LoginFlowSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
    return (LoginFlowSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((LoginFlowSnapshot) o);
  }

  @NonNull
  public LoginFlowSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
    return (LoginFlowSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public LoginFlowSnapshot liftValueChecked(@NonNull RustBuffer.ByValue value) {
    return (LoginFlowSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull LoginFlowSnapshot value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull LoginFlowSnapshot value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public LoginFlowSnapshot read(@NonNull ByteBuffer buf) {
    // Reads must stay in write's order. This matters most for restoreFailure before
    // operationFailure and phoneLoginCooldown before bindingCooldown: each pair shares one
    // converter, so a swap would type-check and silently exchange the values.
    final LoginFlowStage stage = LoginFlowStageConverter.INSTANCE.read(buf);
    // The busy flag is one byte, which write emits as 1 or 0.
    final boolean busy = BooleanReader.read(BooleanConverter.INSTANCE, buf);
    final LoginFlowFailure restoreFailure = FfiConverterOptionalRecord3.INSTANCE.read(buf);
    final LoginFlowFailure operationFailure = FfiConverterOptionalRecord3.INSTANCE.read(buf);
    final PhoneCodeCooldown phoneLoginCooldown = FfiConverterOptionalCooldown.INSTANCE.read(buf);
    final PhoneCodeCooldown bindingCooldown = FfiConverterOptionalCooldown.INSTANCE.read(buf);
    final String phoneLoginMaskedNationalNumber = StringConverter.INSTANCE.read(buf);
    final String bindingMaskedNationalNumber = StringConverter.INSTANCE.read(buf);
    // Takes four bytes in the buffer's byte order, matching putInt in write.
    final int verificationRecoveryGeneration = buf.getInt();
    final WideRecord pendingIdentity = FfiConverterWideRecord.INSTANCE.read(buf);
    final WorkspaceSnapshot workspace = EntryConverter.INSTANCE.read(buf);
    final AuthenticatedAccount account = FfiConverterOptionalAuthenticatedAccount.INSTANCE.read(buf);
    return new LoginFlowSnapshot(stage, busy, restoreFailure, operationFailure, phoneLoginCooldown, bindingCooldown, phoneLoginMaskedNationalNumber, bindingMaskedNationalNumber, verificationRecoveryGeneration, pendingIdentity, workspace, account);
  }

  /**
   * Sums the per-field sizes in write's order; each entry must track exactly what the matching
   * write call emits.
   */
  public long allocationSize(@NonNull LoginFlowSnapshot value) {
    long sizeTotal = 0L;
    // The stage's size is not taken from this call's result; it is counted as a fixed 4 bytes
    // inside the 5 added next.
    LoginFlowStageConverter.INSTANCE.computeSize(value.stage);
    // Worked: 4 bytes for the stage plus 1 for busy gives 5. If the stage encoding changed width,
    // this constant would have to change with it.
    sizeTotal += 5L; // stage and busy flag
    sizeTotal += FfiConverterOptionalRecord3.INSTANCE.allocationSize(value.restoreFailure);
    sizeTotal += FfiConverterOptionalRecord3.INSTANCE.allocationSize(value.operationFailure);
    sizeTotal += FfiConverterOptionalCooldown.INSTANCE.allocationSize(value.phoneLoginCooldown);
    sizeTotal += FfiConverterOptionalCooldown.INSTANCE.allocationSize(value.bindingCooldown);
    sizeTotal += StringConverter.INSTANCE.allocationSize(value.phoneLoginMaskedNationalNumber);
    sizeTotal += StringConverter.INSTANCE.allocationSize(value.bindingMaskedNationalNumber);
    sizeTotal += 4L; // verificationRecoveryGeneration
    sizeTotal += FfiConverterWideRecord.INSTANCE.allocationSize(value.pendingIdentity);
    sizeTotal += EntryConverter.INSTANCE.allocationSize(value.workspace);
    sizeTotal += FfiConverterOptionalAuthenticatedAccount.INSTANCE.allocationSize(value.account);
    return sizeTotal;
  }

  public void write(@NonNull LoginFlowSnapshot value, @NonNull ByteBuffer buf) {
    LoginFlowStageConverter.INSTANCE.write(value.stage, buf);
    // One byte, 1 for true and 0 for false, which is why busy counts as 1 in allocationSize.
    buf.put((byte) (value.busy ? 1 : 0));
    FfiConverterOptionalRecord3.INSTANCE.write(value.restoreFailure, buf);
    FfiConverterOptionalRecord3.INSTANCE.write(value.operationFailure, buf);
    FfiConverterOptionalCooldown.INSTANCE.write(value.phoneLoginCooldown, buf);
    FfiConverterOptionalCooldown.INSTANCE.write(value.bindingCooldown, buf);
    StringConverter.INSTANCE.write(value.phoneLoginMaskedNationalNumber, buf);
    StringConverter.INSTANCE.write(value.bindingMaskedNationalNumber, buf);
    // Written inline as a 4-byte int, matching the 4 that allocationSize adds for it.
    buf.putInt(value.verificationRecoveryGeneration);
    FfiConverterWideRecord.INSTANCE.write(value.pendingIdentity, buf);
    EntryConverter.INSTANCE.write(value.workspace, buf);
    // The account goes last, so read's final call consumes it. Any field appended after it must
    // also be added at the end of read and allocationSize.
    FfiConverterOptionalAuthenticatedAccount.INSTANCE.write(value.account, buf);
  }
}

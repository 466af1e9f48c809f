/*
 * Serializes AccountCancellationCodeResult records field by field: the masked recipient string,
 * then the channel, then the expiry and retry counts as 8-byte longs. read rebuilds the record in
 * the same sequence, so write, read and allocationSize must all list the fields in one order;
 * moving a field in only one of them would shift every later byte. The lift and lower entry points
 * cast and defer to FfiConverter.DefaultImpls, and INSTANCE is the shared stateless converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AccountCancellationCodeResult;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class CompositeRecordConverter implements FfiConverterRustBuffer {
    /**
     * Shared instance, built through the int constructor, which ignores its argument.
     */
    @NonNull
    public static final CompositeRecordConverter INSTANCE = new CompositeRecordConverter(0);

    public CompositeRecordConverter() {}

    @Override
    public AccountCancellationCodeResult lift(RustBuffer.ByValue value) {
        return (AccountCancellationCodeResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AccountCancellationCodeResult) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((AccountCancellationCodeResult) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((AccountCancellationCodeResult) o);
    }

    @Override
    public AccountCancellationCodeResult lift(Object o) {
        return (AccountCancellationCodeResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public AccountCancellationCodeResult liftFromRustBuffer(RustBuffer.ByValue value) {
        return (AccountCancellationCodeResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull AccountCancellationCodeResult accountCancellationCodeResult) {
        // Only the string part varies: if FfiConverterString reports 14 bytes for the recipient,
        // the total is 14 + 20 = 34.
        long size = FfiConverterString.INSTANCE.allocationSize(accountCancellationCodeResult.maskedRecipient);
        // This result is discarded. The two longs take 16 of the constant 20 bytes, so the
        // remaining 4 stand for the channel.
        FfiConverterTypeAccountCancellationChannel.INSTANCE.allocationSize(accountCancellationCodeResult.channel);
        // the channel and both longs have a fixed size
        return size + 20L;
    }

    @NonNull
    public AccountCancellationCodeResult liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AccountCancellationCodeResult liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull AccountCancellationCodeResult accountCancellationCodeResult) {
        return lowerIntoRustBuffer(accountCancellationCodeResult);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull AccountCancellationCodeResult accountCancellationCodeResult) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, accountCancellationCodeResult);
    }

    @Override
    @NonNull
    public AccountCancellationCodeResult read(@NonNull ByteBuffer byteBuffer) {
        // Java evaluates constructor arguments left to right, and each read advances the buffer
        // position, so the argument order is the read order: recipient, channel, then the two
        // longs.
        return new AccountCancellationCodeResult(
                FfiConverterString.INSTANCE.read(byteBuffer),
                FfiConverterTypeAccountCancellationChannel.INSTANCE.read(byteBuffer),
                LongReader.readLong(ULongConverter.INSTANCE, byteBuffer),
                byteBuffer.getLong()
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((AccountCancellationCodeResult) o);
    }

    public void write(@NonNull AccountCancellationCodeResult accountCancellationCodeResult, @NonNull ByteBuffer byteBuffer) {
        FfiConverterString.INSTANCE.write(accountCancellationCodeResult.maskedRecipient, byteBuffer);
        FfiConverterTypeAccountCancellationChannel.INSTANCE.write(accountCancellationCodeResult.channel, byteBuffer);
        // Expiry is written before retry, matching the third and fourth constructor arguments in
        // read.
        byteBuffer.putLong(accountCancellationCodeResult.expiresInSeconds);
        byteBuffer.putLong(accountCancellationCodeResult.retryAfterSeconds);
    }

    public CompositeRecordConverter(int i) {}
}

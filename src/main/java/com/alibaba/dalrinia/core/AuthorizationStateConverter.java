package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.ScheduledAuthorization;

/**
 * Encodes the scheduled tasks' ScheduledAuthorization in its field order: the 8-byte attempt id,
 * the connector key string, the one-byte checking flag and the expiry string.
 * FfiConverterOptionalThird wraps it for the view state's nullable authorization.
 */
public final class AuthorizationStateConverter implements FfiConverterRustBuffer<ScheduledAuthorization> {
    @NonNull
    public static final AuthorizationStateConverter INSTANCE = new AuthorizationStateConverter();

    private AuthorizationStateConverter() {
    }

    @Override
    public ScheduledAuthorization read(@NonNull ByteBuffer buf) {
        return new ScheduledAuthorization(buf.getLong(), FfiConverterString.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterString.INSTANCE.read(buf));
    }

    public long sizeOf(@NonNull ScheduledAuthorization value) {
        return allocationSize(value);
    }

    @Override
    public long allocationSize(@NonNull ScheduledAuthorization value) {
        return 8L + FfiConverterString.INSTANCE.allocationSize(value.connectorKey) + 1L
                + FfiConverterString.INSTANCE.allocationSize(value.expiresAt);
    }

    @Override
    public void write(@NonNull ScheduledAuthorization value, @NonNull ByteBuffer buf) {
        buf.putLong(value.attemptId);
        FfiConverterString.INSTANCE.write(value.connectorKey, buf);
        buf.put((byte) (value.checking ? 1 : 0));
        FfiConverterString.INSTANCE.write(value.expiresAt, buf);
    }
}

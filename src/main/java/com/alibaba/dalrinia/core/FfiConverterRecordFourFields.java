package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.StoredQwenNoteToken;

/**
 * Converts a StoredQwenNoteToken as access token, app key, optional expiry (Unix milliseconds) and
 * optional meta link endpoint, in that order. FfiConverterOptionalSummary wraps it for the
 * optional token.
 */
public final class FfiConverterRecordFourFields implements FfiConverter {
    @NonNull
    public static final FfiConverterRecordFourFields INSTANCE = new FfiConverterRecordFourFields();

    private FfiConverterRecordFourFields() {
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((StoredQwenNoteToken) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((StoredQwenNoteToken) value, buf);
    }

    public long allocationSize(@NonNull StoredQwenNoteToken value) {
        return FfiConverterString.INSTANCE.allocationSize(value.accessToken)
                + FfiConverterString.INSTANCE.allocationSize(value.appKey)
                + NullableLongConverter.INSTANCE.allocationSize(value.expireAtUnixMilliseconds)
                + StringConverter.INSTANCE.allocationSize(value.metaLinkEndpoint);
    }

    @Override
    @NonNull
    public StoredQwenNoteToken read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, the order write emits the fields in.
        return new StoredQwenNoteToken(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
                NullableLongConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    public void write(@NonNull StoredQwenNoteToken value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.accessToken, buf);
        FfiConverterString.INSTANCE.write(value.appKey, buf);
        NullableLongConverter.INSTANCE.write(value.expireAtUnixMilliseconds, buf);
        StringConverter.INSTANCE.write(value.metaLinkEndpoint, buf);
    }
}

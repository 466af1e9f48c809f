/*
 * Encodes a nullable RemoteChatResult as a presence byte plus, when present, the bytes that
 * DesktopRemoteCommandAckConverter produces for it. Size, write and read all pair that converter
 * with the leading flag, so the three stay consistent only if they keep using the same inner
 * converter. The RustBuffer entry points delegate to FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalRemoteChatResultConverter implements FfiConverter {
    @NonNull
    public static final OptionalRemoteChatResultConverter INSTANCE = new OptionalRemoteChatResultConverter(0);

    public OptionalRemoteChatResultConverter() {
    }

    public OptionalRemoteChatResultConverter(int unused) {
    }

    @Override
    public final RemoteChatResult lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteChatResult) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeOptional((RemoteChatResult) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        return calculateSize((RemoteChatResult) obj);
    }

    @Override
    public final RemoteChatResult liftFfi(Object obj) {
        // Fails with ClassCastException when given anything other than a RustBuffer.ByValue.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public final RemoteChatResult liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final long calculateSize(@Nullable RemoteChatResult remoteChatResult) {
        // Adds one flag byte to the inner size. For example, null gives 1, and a result that
        // DesktopRemoteCommandAckConverter sizes at 30 gives 31.
        return remoteChatResult == null ? 1 : DesktopRemoteCommandAckConverter.INSTANCE.size(remoteChatResult) + 1;
    }

    @Nullable
    public final RemoteChatResult liftOptional(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public final RemoteChatResult liftOptionalFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final RustBuffer.ByValue lowerOptional(@Nullable RemoteChatResult remoteChatResult) {
        // Passes through lowerToRustBuffer, so null is valid input and lowers to a one-byte
        // buffer.
        return lowerToRustBuffer(remoteChatResult);
    }

    @NonNull
    public final RustBuffer.ByValue lowerOptionalToBuffer(@Nullable RemoteChatResult remoteChatResult) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, remoteChatResult);
    }

    @Override
    @Nullable
    public final RemoteChatResult read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // A 0 flag returns null without reading further; any other flag value is treated as
        // present.
        if (byteBuffer.get() == 0) {
            return null;
        }
        // The inner read must mirror DesktopRemoteCommandAckConverter.write at the end of this
        // file so the buffer position lands just after the value.
        return DesktopRemoteCommandAckConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((RemoteChatResult) obj);
    }

    public final void writeOptional(@Nullable RemoteChatResult remoteChatResult, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (remoteChatResult == null) {
            // Writes only the 0 flag, consistent with calculateSize returning 1 for null.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // Written after the 1 flag, in the same order read consumes them.
            DesktopRemoteCommandAckConverter.INSTANCE.write(remoteChatResult, byteBuffer);
        }
    }
}

/*
 * Encodes a nullable ChatArtifactDirectoryFailure as a one-byte presence flag, followed by the
 * value only when it is present. The inner encoding is delegated to
 * FfiConverterTypeChatArtifactDirectoryFailure. The Object-typed overloads cast and delegate to
 * the typed read, write and sizeOf, which must all agree on this layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalChatArtifactDirectoryFailure implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalChatArtifactDirectoryFailure instance = new FfiConverterOptionalChatArtifactDirectoryFailure(0);

    public FfiConverterOptionalChatArtifactDirectoryFailure() {
    }

    @Override
    public ChatArtifactDirectoryFailure lift(RustBuffer.ByValue value) {
        return (ChatArtifactDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object object) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactDirectoryFailure) object);
    }

    @Override
    public void write(Object object, ByteBuffer buf) {
        write((ChatArtifactDirectoryFailure) object, buf);
    }

    @Override
    public long allocationSize(Object object) {
        return sizeOf((ChatArtifactDirectoryFailure) object);
    }

    @Override
    public ChatArtifactDirectoryFailure liftFfi(Object object) {
        return (ChatArtifactDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) object);
    }

    @Override
    public ChatArtifactDirectoryFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatArtifactDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * A null value takes just the flag byte.
     */
    public long sizeOf(@Nullable ChatArtifactDirectoryFailure obj) {
        if (obj == null) {
            return 1L;
        }
        // The inner sizeOf result is not used. The total stays correct only while the inner
        // encoding writes exactly four bytes.
        FfiConverterTypeChatArtifactDirectoryFailure.INSTANCE.sizeOf(obj);
        // Presence flag plus the 4-byte value.
        return 5L;
    }

    @Nullable
    public ChatArtifactDirectoryFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatArtifactDirectoryFailure liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatArtifactDirectoryFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@Nullable ChatArtifactDirectoryFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatArtifactDirectoryFailure read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A zero byte means absent. Any other byte value, not only 1, is treated as present, and
        // the inner value is read next.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterTypeChatArtifactDirectoryFailure.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object object) {
        return lowerToRustBuffer((ChatArtifactDirectoryFailure) object);
    }

    /**
     * A null value writes a single 0 byte. Otherwise the method writes 1 and then the inner value,
     * for 5 bytes in total.
     */
    public void write(@Nullable ChatArtifactDirectoryFailure value, @NonNull ByteBuffer buf) {
        buf.getClass();
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        FfiConverterTypeChatArtifactDirectoryFailure.INSTANCE.write(value, buf);
    }

    public FfiConverterOptionalChatArtifactDirectoryFailure(int flags) {
    }
}

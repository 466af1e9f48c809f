/*
 * Encodes a ChatArtifactOpenMode as one 4-byte int equal to its ordinal plus one, and decodes it
 * by indexing values() with that int minus one. The tag comes from the ordinal, so reordering or
 * inserting constants changes the numbers on the wire. Both ends must agree on the numbering for
 * read to return what writeEnum wrote.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatArtifactOpenMode implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatArtifactOpenMode INSTANCE = new FfiConverterTypeChatArtifactOpenMode(0);

    public FfiConverterTypeChatArtifactOpenMode() {
    }

    @Override
    public ChatArtifactOpenMode lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactOpenMode) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((ChatArtifactOpenMode) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // sizeOfEnum is called only for its null check. Every constant takes the same 4 bytes, the
        // width of the int that writeEnum writes.
        sizeOfEnum((ChatArtifactOpenMode) obj);
        return 4L;
    }

    @Override
    public ChatArtifactOpenMode liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOfEnum(@NonNull ChatArtifactOpenMode chatArtifactOpenMode) {
        chatArtifactOpenMode.getClass();
        return 4;
    }

    @NonNull
    public ChatArtifactOpenMode liftTyped(@NonNull RustBuffer.ByValue bv) {
        return (ChatArtifactOpenMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public ChatArtifactOpenMode liftTypedRaw(@NonNull RustBuffer.ByValue bv) {
        return (ChatArtifactOpenMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ChatArtifactOpenMode chatArtifactOpenMode) {
        return lowerToRustBuffer(chatArtifactOpenMode);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedRaw(@NonNull ChatArtifactOpenMode chatArtifactOpenMode) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatArtifactOpenMode);
    }

    @Override
    @NonNull
    public ChatArtifactOpenMode read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Tag 1 maps to values()[0]. A tag of 0, a negative tag, or one above the constant
            // count indexes outside the array. The ArrayIndexOutOfBoundsException this throws is
            // caught below as an IndexOutOfBoundsException.
            return ChatArtifactOpenMode.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is passed on together with the message. The null return comes
            // after throwAsRuntime.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatArtifactOpenMode) obj);
    }

    public void writeEnum(@NonNull ChatArtifactOpenMode chatArtifactOpenMode, @NonNull ByteBuffer byteBuffer) {
        chatArtifactOpenMode.getClass();
        byteBuffer.getClass();
        // The +1 makes tags start at 1. For example, the third constant, ordinal 2, is written as
        // 3 and read back as values()[3 - 1].
        byteBuffer.putInt(chatArtifactOpenMode.ordinal() + 1);
    }

    public FfiConverterTypeChatArtifactOpenMode(int i) {
    }
}

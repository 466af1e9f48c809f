/*
 * Converts FileResourceKind enum values to and from a single 4-byte int on a ByteBuffer, numbered
 * from one in declaration order. read and write hold the encoding, and allocationSize reports the
 * fixed width. The whole-buffer lift and lower methods hand this converter to
 * FfiConverter.DefaultImpls instead of touching the buffer themselves. The Object-typed overrides
 * cast and forward to the typed overloads, so passing a value of another type fails with
 * ClassCastException.
 */
package com.alibaba.dalrinia.core;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FileResourceKindConverter implements FfiConverter {
    @NonNull
    public static final FileResourceKindConverter INSTANCE = new FileResourceKindConverter(0);

    public FileResourceKindConverter() {}

    @Override
    public FileResourceKind lift(ByValue value) {
        return (FileResourceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileResourceKind) value);
    }

    @Override
    public void write(Object value, ByteBuffer bufferLike) {
        write((FileResourceKind) value, bufferLike);
    }

    @Override
    public long allocationSize(Object value) {
        FileResourceKind kind = (FileResourceKind) value;
        return sizeOfKind(kind);
    }

    @Override
    public Object liftFfi(Object value) {
        Object object = FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue) value);
        return (FileResourceKind) object;
    }

    @Override
    public FileResourceKind liftFromRustBuffer(ByValue value) {
        return (FileResourceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Every kind takes exactly 4 bytes, matching the single putInt in write. The getClass() call
     * dereferences the argument so that a null kind throws NullPointerException before any size is
     * returned.
     */
    public long sizeOfKind(@NonNull FileResourceKind kind) {
        kind.getClass();
        return 4L;
    }

    @NonNull
    public FileResourceKind liftKind(@NonNull ByValue byValue) {
        return (FileResourceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public FileResourceKind liftKindRaw(@NonNull ByValue byValue) {
        return (FileResourceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ByValue lowerKind(@NonNull FileResourceKind kind) {
        return lowerToRustBuffer(kind);
    }

    @NonNull
    public ByValue lowerKindToBuffer(@NonNull FileResourceKind kind) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, kind);
    }

    @Override
    @NonNull
    public FileResourceKind read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Wire numbers start at 1, so 1 maps to values()[0] and 3 to values()[2]. A 0, a
            // negative number or one above the constant count gives an index outside the array.
            return FileResourceKind.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range wire number is passed with this message to
            // ExceptionUtils2.throwAsRuntime, and the following null is returned only if that call
            // comes back.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public ByValue lower(Object value) {
        return lowerToRustBuffer((FileResourceKind) value);
    }

    public void write(@NonNull FileResourceKind kind, @NonNull ByteBuffer byteBuffer) {
        kind.getClass();
        byteBuffer.getClass();
        // ordinal + 1 mirrors the - 1 in read, so the first constant is written as 1. Reordering
        // or inserting constants changes the numbers both sides use.
        byteBuffer.putInt(kind.ordinal() + 1);
    }

    public FileResourceKindConverter(int i) {}
}

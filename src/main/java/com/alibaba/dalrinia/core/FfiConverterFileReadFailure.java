/*
 * Encodes a FileReadFailure as a 4-byte int tag: 1 for NotFound, 2 for Cancelled and 3 for
 * Unavailable. Reading a tag builds a new instance of the matching subtype. Only the tag crosses
 * the boundary, so writeValue, read and computeSize must agree on the same three subtypes and
 * numbers. The Object-typed interface methods cast and forward to the typed methods, and lifting
 * and lowering use FfiConverter.DefaultImpls with the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeFileReadFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterFileReadFailure implements FfiConverter {
    @NonNull
    public static final FfiConverterFileReadFailure INSTANCE;

    public FfiConverterFileReadFailure() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileReadFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((FileReadFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Each of the three subtypes is exactly 4 bytes, so the result of computeSize is dropped;
        // calling it still runs the subtype check.
        computeSize((FileReadFailure) value);
        return 4L;
    }

    @Override
    public Object liftFfi(Object rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull final FileReadFailure value) {
        // A FileReadFailure that is none of the three listed subtypes is sent to
        // Unreachable.noWhenBranchMatched instead of being given a size.
        if (!(value instanceof FileReadFailure.NotFound) &&
                !(value instanceof FileReadFailure.Cancelled) &&
                !(value instanceof FileReadFailure.Unavailable)) {
            Unreachable.noWhenBranchMatched();
            return 0L;
        }
        return 4L;
    }

    @NonNull
    public FileReadFailure liftValue(@NonNull final RustBuffer.ByValue buffer) {
        return (FileReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public FileReadFailure liftValueChecked(@NonNull final RustBuffer.ByValue buffer) {
        // Has the same body as liftValue, so it makes no extra check of the lifted value.
        return (FileReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull final FileReadFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull final FileReadFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FileReadFailure read(@NonNull final ByteBuffer buf) {
        // Consumes one int tag. For example, a buffer holding the int 2 yields a new Cancelled,
        // and the buffer's position moves past those 4 bytes.
        switch (buf.getInt()) {
            case 1:
                return new FileReadFailure.NotFound();
            case 2:
                return new FileReadFailure.Cancelled();
            case 3:
                return new FileReadFailure.Unavailable();
            default:
                // Tags other than 1, 2 or 3, such as 0, go to ExceptionHelper3.fail with this
                // message.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FileReadFailure) value);
    }

    public void writeValue(@NonNull final FileReadFailure value, @NonNull final ByteBuffer buf) {
        // The tag written for each subtype is the one read maps back to the same subtype, so a
        // value round-trips as an equal subtype.
        if (value instanceof FileReadFailure.NotFound) {
            buf.putInt(1);
        } else if (value instanceof FileReadFailure.Cancelled) {
            buf.putInt(2);
        } else if (value instanceof FileReadFailure.Unavailable) {
            buf.putInt(3);
        } else {
            // A subtype not covered here writes nothing and goes to
            // Unreachable.noWhenBranchMatched.
            Unreachable.noWhenBranchMatched();
        }
    }

    static {
        // INSTANCE is built once, at class load, through the int constructor; that constructor
        // ignores its argument.
        INSTANCE = new FfiConverterFileReadFailure(0);
    }

    public FfiConverterFileReadFailure(int i) {
    }
}

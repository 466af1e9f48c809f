/*
 * Maps the two QwenNoteWebCookieFailure variants, PayloadNotJson and CookieListMissing, to a
 * 4-byte int tag (1 and 2) and back. Neither variant carries any data, so every encoded value is
 * exactly the tag. writeTo and read have to use the same numbers. A tag of 0, a negative tag or
 * anything above 2 goes to the failure branch in read. The Object-typed methods cast and forward
 * to the typed ones, and whole-buffer work is handed to FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeQwenNoteWebCookieFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class QwenNoteWebCookieFailureConverter implements FfiConverter {
    @NonNull
    public static final QwenNoteWebCookieFailureConverter INSTANCE = new QwenNoteWebCookieFailureConverter(0);

    public QwenNoteWebCookieFailureConverter() {
    }

    @Override
    public QwenNoteWebCookieFailure lift(RustBuffer.ByValue value) {
        return (QwenNoteWebCookieFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (QwenNoteWebCookieFailure) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((QwenNoteWebCookieFailure) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // variantSize is called only for its checks on the value: null throws
        // NullPointerException, and an unknown subtype reaches Unreachable.noWhenBranchMatched.
        // Its result is dropped because both known variants encode to the same 4-byte tag.
        variantSize((QwenNoteWebCookieFailure) o);
        return 4L;
    }

    @Override
    public QwenNoteWebCookieFailure liftFfi(Object o) {
        return (QwenNoteWebCookieFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public QwenNoteWebCookieFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (QwenNoteWebCookieFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long variantSize(@NonNull QwenNoteWebCookieFailure value) {
        value.getClass();
        // Both variants have no fields, so each needs only the 4-byte tag.
        if (value instanceof QwenNoteWebCookieFailure.PayloadNotJson
                || value instanceof QwenNoteWebCookieFailure.CookieListMissing) {
            return 4L;
        }
        // Reached only for a subtype other than the two handled above.
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public QwenNoteWebCookieFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public QwenNoteWebCookieFailure liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull QwenNoteWebCookieFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBufferDirect(@NonNull QwenNoteWebCookieFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public QwenNoteWebCookieFailure read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Tags start at 1: a buffer holding the int 2 decodes to CookieListMissing, and 0 is not a
        // valid tag.
        int error = buf.getInt();
        switch (error) {
            case 1:
                return new QwenNoteWebCookieFailure.PayloadNotJson();
            case 2:
                return new QwenNoteWebCookieFailure.CookieListMissing();
            default:
                // Any unmatched tag is passed to ExceptionHelper3.fail with this message.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((QwenNoteWebCookieFailure) o);
    }

    public void writeTo(@NonNull QwenNoteWebCookieFailure v, @NonNull ByteBuffer bbuf) {
        v.getClass();
        bbuf.getClass();
        // These tag numbers must match the case labels in read. Otherwise a value would decode as
        // the other variant or hit the failure branch.
        if (v instanceof QwenNoteWebCookieFailure.PayloadNotJson) {
            bbuf.putInt(1);
            return;
        }
        if (v instanceof QwenNoteWebCookieFailure.CookieListMissing) {
            bbuf.putInt(2);
            return;
        }
        Unreachable.noWhenBranchMatched();
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public QwenNoteWebCookieFailureConverter(int i) {
    }
}

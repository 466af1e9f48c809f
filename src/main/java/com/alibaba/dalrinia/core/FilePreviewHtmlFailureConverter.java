/*
 * Encodes FilePreviewHtmlFailure, whose two variants carry no payload, as a bare 4-byte tag: 1 for
 * TooLarge and 2 for NotUtf8. Because neither variant carries data, every encoded value is 4
 * bytes, and read rebuilds an instance from the tag alone. write, read and allocationSize each
 * test the variants explicitly and send any other subtype to Unreachable.noWhenBranchMatched. The
 * Object overrides cast and forward to the typed methods or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeFilePreviewHtmlFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FilePreviewHtmlFailureConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final FilePreviewHtmlFailureConverter INSTANCE = new FilePreviewHtmlFailureConverter(0);

    public FilePreviewHtmlFailureConverter() {
    }

    public FilePreviewHtmlFailureConverter(int i) {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (FilePreviewHtmlFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FilePreviewHtmlFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((FilePreviewHtmlFailure) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        allocationSize((FilePreviewHtmlFailure) obj);
        // Returns 4 whatever the typed check computes, provided that check returns.
        return 4L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return (FilePreviewHtmlFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (FilePreviewHtmlFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull final FilePreviewHtmlFailure value) {
        // Both known variants have the same size, because only the tag is written.
        if ((value instanceof FilePreviewHtmlFailure.TooLarge) || (value instanceof FilePreviewHtmlFailure.NotUtf8)) {
            return 4L;
        }
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public FilePreviewHtmlFailure liftTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public FilePreviewHtmlFailure liftFromRustBufferTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull FilePreviewHtmlFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferTyped(@NonNull FilePreviewHtmlFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public FilePreviewHtmlFailure read(@NonNull final ByteBuffer buf) {
        // These cases must mirror write. Unlike the ordinal-based converters, the numbering here
        // is explicit and does not depend on declaration order.
        switch (buf.getInt()) {
            case 1:
                // Nothing follows the tag, so reading either variant advances the buffer position
                // by exactly 4 bytes.
                return new FilePreviewHtmlFailure.TooLarge();
            case 2:
                return new FilePreviewHtmlFailure.NotUtf8();
            default:
                // Tags such as 0 or 3 fail through ExceptionHelper3 with the error-enum message.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((FilePreviewHtmlFailure) obj);
    }

    public void write(@NonNull final FilePreviewHtmlFailure value, @NonNull final ByteBuffer buf) {
        if (value instanceof FilePreviewHtmlFailure.TooLarge) {
            buf.putInt(1);
        } else if (!(value instanceof FilePreviewHtmlFailure.NotUtf8)) {
            Unreachable.noWhenBranchMatched();
        } else {
            buf.putInt(2);
        }
    }
}

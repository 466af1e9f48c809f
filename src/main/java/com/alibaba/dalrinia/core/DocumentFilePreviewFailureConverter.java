/*
 * Converts DocumentFilePreviewFailure values to and from the bytes carried in a RustBuffer. Each
 * variant is written as an int tag from 1 to 9. Only the Desktop variant (tag 1) is followed by a
 * payload, which DesktopRemoteArtifactFailureConverter writes and reads. read and write each hold
 * their own copy of the tag table, so adding or reordering a variant means changing both, and
 * allocationSize too. Whole-buffer lifting and lowering pass this converter to
 * FfiConverter.DefaultImpls helpers. The shared INSTANCE has no fields.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDocumentFilePreviewFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class DocumentFilePreviewFailureConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final DocumentFilePreviewFailureConverter INSTANCE = new DocumentFilePreviewFailureConverter(0);

    public DocumentFilePreviewFailureConverter() {
    }

    @Override
    public DocumentFilePreviewFailure liftFfi(RustBuffer.ByValue value) {
        return (DocumentFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DocumentFilePreviewFailure) value);
    }

    /**
     * The Object-typed overrides cast and forward to the typed overloads below. A value of any
     * other type fails the cast with ClassCastException.
     */
    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DocumentFilePreviewFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((DocumentFilePreviewFailure) value);
    }

    @Override
    public DocumentFilePreviewFailure lift(Object value) {
        return (DocumentFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DocumentFilePreviewFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DocumentFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Returns the byte count reported for the value. The result depends only on which variant the
     * value is, never on its contents.
     */
    public long allocationSize(@NonNull DocumentFilePreviewFailure value) {
        if (value instanceof DocumentFilePreviewFailure.Desktop) {
            DesktopRemoteArtifactFailureConverter.INSTANCE.allocationSize(((DocumentFilePreviewFailure.Desktop) value).getFailure());
            // 4-byte tag plus the nested failure
            return 8L;
        }
        // These seven variants carry no fields, so each is serialized as only the 4-byte tag that
        // write puts.
        if ((value instanceof DocumentFilePreviewFailure.Network) || (value instanceof DocumentFilePreviewFailure.TimedOut) || (value instanceof DocumentFilePreviewFailure.NotFound) || (value instanceof DocumentFilePreviewFailure.PermissionDenied) || (value instanceof DocumentFilePreviewFailure.TooLarge) || (value instanceof DocumentFilePreviewFailure.InvalidEncoding) || (value instanceof DocumentFilePreviewFailure.NotText)) {
            return 4L;
        }
        if (value instanceof DocumentFilePreviewFailure.Unavailable) {
            return 4L;
        }
        // A subtype outside the nine handled here goes to Unreachable.unreachable(). The 0 after
        // it is returned only if that call comes back normally.
        Unreachable.unreachable();
        return 0L;
    }

    @NonNull
    public DocumentFilePreviewFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DocumentFilePreviewFailure liftDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DocumentFilePreviewFailure value) {
        // This goes through the Object overload of lowerIntoRustBuffer, which casts and then calls
        // the same DefaultImpls helper that lowerDirect calls directly.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull DocumentFilePreviewFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DocumentFilePreviewFailure read(@NonNull ByteBuffer buf) {
        // Reads the 4-byte tag and advances the buffer past it. For tag 1 the nested failure is
        // read from the bytes that follow, so the buffer must sit at the start of this value.
        // Example: tag 6 yields TooLarge and consumes exactly 4 bytes.
        switch (buf.getInt()) {
            case 1:
                return new DocumentFilePreviewFailure.Desktop(DesktopRemoteArtifactFailureConverter.INSTANCE.read(buf));
            case 2:
                return new DocumentFilePreviewFailure.Network();
            case 3:
                return new DocumentFilePreviewFailure.TimedOut();
            case 4:
                return new DocumentFilePreviewFailure.NotFound();
            case 5:
                return new DocumentFilePreviewFailure.PermissionDenied();
            case 6:
                return new DocumentFilePreviewFailure.TooLarge();
            case 7:
                return new DocumentFilePreviewFailure.InvalidEncoding();
            case 8:
                return new DocumentFilePreviewFailure.NotText();
            case 9:
                return new DocumentFilePreviewFailure.Unavailable();
            default:
                // Any tag outside 1 to 9, such as 0 or 10, is passed to ExceptionHelper3.fail. The
                // null is returned only if that call comes back.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DocumentFilePreviewFailure) value);
    }

    /**
     * Writes the tag from the same table read uses. For Desktop only, the nested failure is
     * appended right after its tag.
     */
    public void write(@NonNull DocumentFilePreviewFailure value, @NonNull ByteBuffer buf) {
        if (value instanceof DocumentFilePreviewFailure.Desktop) {
            buf.putInt(1);
            DesktopRemoteArtifactFailureConverter.INSTANCE.write(((DocumentFilePreviewFailure.Desktop) value).getFailure(), buf);
            return;
        }
        if (value instanceof DocumentFilePreviewFailure.Network) {
            buf.putInt(2);
            return;
        }
        if (value instanceof DocumentFilePreviewFailure.TimedOut) {
            buf.putInt(3);
            return;
        }
        if (value instanceof DocumentFilePreviewFailure.NotFound) {
            buf.putInt(4);
            return;
        }
        if (value instanceof DocumentFilePreviewFailure.PermissionDenied) {
            buf.putInt(5);
            return;
        }
        if (value instanceof DocumentFilePreviewFailure.TooLarge) {
            buf.putInt(6);
            return;
        }
        if (value instanceof DocumentFilePreviewFailure.InvalidEncoding) {
            buf.putInt(7);
        } else if (value instanceof DocumentFilePreviewFailure.NotText) {
            buf.putInt(8);
        } else {
            // Any other subtype writes nothing and goes to Unreachable.unreachable().
            if (!(value instanceof DocumentFilePreviewFailure.Unavailable)) {
                Unreachable.unreachable();
                return;
            }
            buf.putInt(9);
        }
    }

    /**
     * The int parameter is never read. INSTANCE is built with this constructor.
     */
    public DocumentFilePreviewFailureConverter(int unused) {
    }
}

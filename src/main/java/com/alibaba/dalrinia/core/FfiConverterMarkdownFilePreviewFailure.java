/*
 * Encodes MarkdownFilePreviewFailure values for RustBuffer transfer as one four-byte int tag per
 * variant, 1 for Network through 7 for Unavailable, with nothing after the tag. writeTo picks the
 * tag with an instanceof chain, and read builds a fresh instance from the tag, so the two tables
 * must keep the same numbering. The lift and lower entry points pass this converter, with the
 * buffer or value, to FfiConverter.DefaultImpls. The Object-typed overrides first cast to
 * MarkdownFilePreviewFailure and throw ClassCastException for any other type.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.InternalErrors;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterMarkdownFilePreviewFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterMarkdownFilePreviewFailure implements FfiConverterRustBuffer {
    /**
     * Shared converter. The class has no instance fields, so this one object can serve every
     * caller.
     */
    @NonNull
    public static final FfiConverterMarkdownFilePreviewFailure INSTANCE = new FfiConverterMarkdownFilePreviewFailure(0);

    public FfiConverterMarkdownFilePreviewFailure() {
    }

    @Override
    public MarkdownFilePreviewFailure lift(RustBuffer.ByValue byValue) {
        return (MarkdownFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MarkdownFilePreviewFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeTo((MarkdownFilePreviewFailure) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Called only for its checks: a null value fails its getClass() call, and an unknown
        // subclass reaches Unreachable.noMatchingBranch. The size itself never varies.
        serializedSize((MarkdownFilePreviewFailure) value);
        // Every variant is encoded as its four-byte tag only.
        return 4L;
    }

    /**
     * Unlike lift, the argument arrives as Object and is cast to RustBuffer.ByValue before the
     * same DefaultImpls call.
     */
    @Override
    public Object liftAny(Object value) {
        return (MarkdownFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public MarkdownFilePreviewFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (MarkdownFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Gives 4 for each of the seven known subclasses. The explicit chain sends any other subclass
     * to Unreachable.noMatchingBranch rather than giving it a size.
     */
    public long serializedSize(@NonNull MarkdownFilePreviewFailure markdownFilePreviewFailure) {
        // getClass() serves as a null check, so a null argument throws NullPointerException before
        // the instanceof tests.
        markdownFilePreviewFailure.getClass();
        if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.Network)
            return 4L;
        else if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.TimedOut)
            return 4L;
        else if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.NotFound)
            return 4L;
        else if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.PermissionDenied)
            return 4L;
        else if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.TooLarge)
            return 4L;
        else if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.InvalidEncoding)
            return 4L;
        else if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.Unavailable)
            return 4L;
        else
            Unreachable.noMatchingBranch();
        // Returned only for an unmatched subclass, and only if Unreachable.noMatchingBranch
        // returns normally.
        return 0L;
    }

    /**
     * Takes the same DefaultImpls path as liftRustBuffer and lift; nothing differs between them in
     * this class.
     */
    @NonNull
    public MarkdownFilePreviewFailure liftRustBufferUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public MarkdownFilePreviewFailure liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Goes through the Object overload of lowerIntoRustBuffer, which casts back and makes the same
     * DefaultImpls call as lowerValueDirect.
     */
    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull MarkdownFilePreviewFailure markdownFilePreviewFailure) {
        return lowerIntoRustBuffer(markdownFilePreviewFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull MarkdownFilePreviewFailure markdownFilePreviewFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, markdownFilePreviewFailure);
    }

    @Override
    @NonNull
    public MarkdownFilePreviewFailure read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Consumes four bytes in the buffer's byte order. For example, a stored 5 fails the tests
        // for 1 to 4 and yields a new TooLarge, leaving the position just past the tag.
        int i = byteBuffer.getInt();
        if (i == 1) {
            return new MarkdownFilePreviewFailure.Network();
        }
        if (i == 2) {
            return new MarkdownFilePreviewFailure.TimedOut();
        }
        if (i == 3) {
            return new MarkdownFilePreviewFailure.NotFound();
        }
        if (i == 4) {
            return new MarkdownFilePreviewFailure.PermissionDenied();
        }
        if (i == 5) {
            return new MarkdownFilePreviewFailure.TooLarge();
        }
        if (i == 6) {
            return new MarkdownFilePreviewFailure.InvalidEncoding();
        }
        if (i == 7) {
            return new MarkdownFilePreviewFailure.Unavailable();
        }
        // Tag 0, negative tags and any tag above 7 match no variant and are reported here, with no
        // instance constructed.
        InternalErrors.fail("invalid error enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((MarkdownFilePreviewFailure) value);
    }

    /**
     * Writes only the tag, using the numbering that read expects. The buffer needs at least four
     * bytes remaining, or putInt throws BufferOverflowException.
     */
    public void writeTo(@NonNull MarkdownFilePreviewFailure markdownFilePreviewFailure, @NonNull ByteBuffer byteBuffer) {
        markdownFilePreviewFailure.getClass();
        byteBuffer.getClass();
        if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.Network) {
            byteBuffer.putInt(1);
            return;
        }
        if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.TimedOut) {
            byteBuffer.putInt(2);
            return;
        }
        if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.NotFound) {
            byteBuffer.putInt(3);
            return;
        }
        if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.PermissionDenied) {
            byteBuffer.putInt(4);
            return;
        }
        if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.TooLarge) {
            byteBuffer.putInt(5);
            return;
        }
        if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.InvalidEncoding) {
            byteBuffer.putInt(6);
            return;
        }
        if (markdownFilePreviewFailure instanceof MarkdownFilePreviewFailure.Unavailable) {
            byteBuffer.putInt(7);
        } else {
            // A subclass outside the seven known ones has written nothing to the buffer when it
            // reaches this call.
            Unreachable.noMatchingBranch();
        }
    }

    // Used to create the shared instance.
    public FfiConverterMarkdownFilePreviewFailure(int i) {
    }
}

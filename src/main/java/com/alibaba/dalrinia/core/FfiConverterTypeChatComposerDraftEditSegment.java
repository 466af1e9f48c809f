/*
 * Converts MessagePart values to and from a byte layout made of a 4-byte variant tag followed by
 * one string payload. Tag 1 is Text carrying its text, and tag 2 is Inline carrying its
 * occurrenceId. read, write and allocationSize each branch on the same two variants and hand the
 * string to FfiConverterString.INSTANCE, so all three must change together when a variant is
 * added. The RustBuffer-based lift and lower entry points do not touch bytes directly; they pass
 * this converter to FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatComposerDraftEditSegment\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatComposerDraftEditSegment implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatComposerDraftEditSegment INSTANCE = new FfiConverterTypeChatComposerDraftEditSegment(0);

    public FfiConverterTypeChatComposerDraftEditSegment() {
    }

    public FfiConverterTypeChatComposerDraftEditSegment(int i) {
    }

    @Override
    public MessagePart lift(RustBuffer.ByValue value) {
        return (MessagePart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MessagePart) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((MessagePart) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((MessagePart) value);
    }

    @Override
    public MessagePart liftFfi(Object value) {
        return (MessagePart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public MessagePart liftFromRustBuffer(RustBuffer.ByValue value) {
        return (MessagePart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // 4 bytes for the variant tag plus the size of the payload
    public long allocationSize(@NonNull MessagePart value) {
        // Example: a Text whose string FfiConverterString sizes at 10 bytes needs 14 bytes in
        // total, the extra 4 being the tag.
        if (value instanceof MessagePart.Text) {
            return FfiConverterString.INSTANCE.computeSize(((MessagePart.Text) value).text) + 4L;
        }
        if (value instanceof MessagePart.Inline) {
            return FfiConverterString.INSTANCE.computeSize(((MessagePart.Inline) value).occurrenceId) + 4L;
        }
        // Neither known variant matched, so control goes to Unreachable.unreachable.
        Unreachable.unreachable();
        return 0L;
    }

    @NonNull
    @Override
    public MessagePart read(@NonNull ByteBuffer buf) {
        // The tag is consumed first, which leaves the buffer positioned at the string payload;
        // write must emit the tag before the string in the same way.
        int index = buf.getInt();
        switch (index) {
            case 1:
                return new MessagePart.Text(FfiConverterString.INSTANCE.read(buf));
            case 2:
                return new MessagePart.Inline(FfiConverterString.INSTANCE.read(buf));
            // Any tag other than 1 or 2, such as 0 from a zeroed buffer, is reported through
            // ExceptionHelper3.fail with this message.
            default:
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    public void write(@NonNull MessagePart value, @NonNull ByteBuffer buf) {
        if (value instanceof MessagePart.Text) {
            // Tag numbers must mirror the cases in read: 1 for Text here and 2 for Inline below.
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((MessagePart.Text) value).text, buf);
        } else {
            if (!(value instanceof MessagePart.Inline)) {
                Unreachable.unreachable();
                return;
            }
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(((MessagePart.Inline) value).occurrenceId, buf);
        }
    }

    @NonNull
    public MessagePart liftValue(@NonNull RustBuffer.ByValue buf_value) {
        return (MessagePart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf_value);
    }

    @NonNull
    public MessagePart liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (MessagePart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull MessagePart value) {
        // Goes through the Object overload of lowerToRustBuffer, which casts back and delegates to
        // DefaultImpls.lowerIntoRustBuffer, so the result matches lowerIntoRustBuffer.
        return this.lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull MessagePart value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Object entry point; an argument that is not a MessagePart fails the cast with
        // ClassCastException before any buffer is built.
        return lowerToRustBuffer((MessagePart) value);
    }
}

/*
 * Encodes Content as a sum type that has two variants, Text and Labels, each marked by a 4-byte
 * tag. The string payload is delegated to FfiConverterString, and the label list to
 * FfiConverterSequenceString. read and writeValue must agree on the tag numbers, and
 * allocationSize must agree with writeValue's output. The RustBuffer-based lift and lower entry
 * points route through FfiConverter.DefaultImpls, with this converter as the argument.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Converts Content as a 4-byte tag followed by its payload. Tag 1 is Text with one string, and
 * tag 2 is Labels with a sequence of strings.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatUserMessageCopy\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterChatUserMessageCopy implements FfiConverter {

    public FfiConverterChatUserMessageCopy() {
    }

    /**
     * The int argument is ignored; it is used only to build INSTANCE.
     */
    public FfiConverterChatUserMessageCopy(int i) {
    }

    @Override
    public Content lift(RustBuffer.ByValue byValue) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Content) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((Content) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((Content) obj);
    }

    @Override
    public Content liftFfi(Object obj) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Content liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Both branches add 4 bytes for the tag to the size of the payload. For Labels, the whole
     * sequence is sized by FfiConverterSequenceString, so any count or length prefix it writes is
     * included in that figure.
     */
    public long allocationSize(@NonNull Content content) {
        if (content instanceof Content.Text) {
            return FfiConverterString.INSTANCE.computeSize(((Content.Text) content).text) + 4;
        } else if (content instanceof Content.Labels) {
            return FfiConverterSequenceString.INSTANCE.allocationSize(((Content.Labels) content).labels) + 4;
        } else {
            // Only a Content that is neither Text nor Labels reaches this point; the 0 is returned
            // only if Unreachable.fail returns.
            Unreachable.fail();
            return 0;
        }
    }

    @NonNull
    public Content liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Content liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (Content) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull Content content) {
        return lowerToRustBuffer(content);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaHelper(@NonNull Content content) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, content);
    }

    @Override
    @NonNull
    public Content read(@NonNull ByteBuffer byteBuffer) {
        // The tag must be consumed before the payload, because it selects which converter reads
        // the bytes that remain.
        int i = byteBuffer.getInt();
        if (i == 1) {
            return new Content.Text(FfiConverterString.INSTANCE.read(byteBuffer));
        }
        if (i == 2) {
            return new Content.Labels(FfiConverterSequenceString.INSTANCE.read(byteBuffer));
        }
        // Tags other than 1 and 2 are passed to ExceptionHelper3.fail, and the null that follows
        // is returned only if that call returns.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((Content) obj);
    }

    /**
     * Text is tested first and Labels is handled in the final else branch. The two written tags, 1
     * and 2, are the same ones read checks.
     */
    public void writeValue(@NonNull Content content, @NonNull ByteBuffer byteBuffer) {
        if (content instanceof Content.Text) {
            byteBuffer.putInt(1);
            FfiConverterString.INSTANCE.write(((Content.Text) content).text, byteBuffer);
        } else if (!(content instanceof Content.Labels)) {
            // Reached only for a Content that is neither Text nor Labels. Nothing is written for
            // it.
            Unreachable.fail();
        } else {
            byteBuffer.putInt(2);
            FfiConverterSequenceString.INSTANCE.write(((Content.Labels) content).labels, byteBuffer);
        }
    }

    /**
     * This is the shared stateless converter.
     */
    @NonNull
    public static final FfiConverterChatUserMessageCopy INSTANCE = new FfiConverterChatUserMessageCopy(0);
}

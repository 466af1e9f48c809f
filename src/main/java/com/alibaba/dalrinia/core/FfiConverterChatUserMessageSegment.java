/*
 * Encodes the ChatInputPart variants as a 4-byte tag followed by that variant's payload, handing
 * the payload to FfiConverterString, FourPartRecordConverter or PairConverter6. sizeOf and write
 * choose the variant through the same instanceof chain, and read chooses it by switching on the
 * tag, so the tag numbers and payload converters must agree in all three. A subtype outside the
 * three handled ones reaches Unreachable.unreachable in sizeOf and write, and an unknown tag
 * reaches ExceptionHelper3.fail in read. Lift and lower overloads route through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Converts ChatInputPart as a 4-byte variant tag followed by that variant's payload. The
 * tags are 1 for Text2, 2 for ResourceMention and 3 for ExpertCommand.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatUserMessageSegment\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterChatUserMessageSegment implements FfiConverter {
    @NonNull
    public static final FfiConverterChatUserMessageSegment INSTANCE = new FfiConverterChatUserMessageSegment(0);

    public FfiConverterChatUserMessageSegment() {
    }

    @Override
    public ChatInputPart lift(RustBuffer.ByValue value) {
        return (ChatInputPart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatInputPart) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatInputPart) value, buf);
    }

    /**
     * The size varies with variant and payload, so sizeOf's result is passed through rather than a
     * constant.
     */
    @Override
    public long allocationSize(Object value) {
        return sizeOf((ChatInputPart) value);
    }

    @Override
    public ChatInputPart liftFfi(Object value) {
        return (ChatInputPart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatInputPart liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatInputPart) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOf(@NonNull ChatInputPart value) {
        Objects.requireNonNull(value);
        // Each variant is prefixed with a 4-byte tag.
        if (value instanceof ChatInputPart.Text) {
            // Example: a Text whose string needs 20 bytes takes 24 bytes in all.
            return FfiConverterString.INSTANCE.computeSize(((ChatInputPart.Text) value).text) + 4L;
        }
        if (value instanceof ChatInputPart.ResourceMention) {
            FourPartRecordConverter it = FourPartRecordConverter.INSTANCE;
            // The payload size comes from FourPartRecordConverter.allocationSize, the same
            // converter whose writeTo and read handle this variant's bytes.
            return it.allocationSize(((ChatInputPart.ResourceMention) value).value) + 4L;
        } else if (value instanceof ChatInputPart.ExpertCommand) {
            // PairConverter6 sizes the payload with allocationSizeOf; the same converter writes
            // and reads it.
            return PairConverter6.INSTANCE.allocationSizeOf(((ChatInputPart.ExpertCommand) value).value) + 4L;
        } else {
            Unreachable.unreachable();
            return 0L;
        }
    }

    @NonNull
    public ChatInputPart liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatInputPart liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatInputPart obj) {
        return lowerToRustBuffer(obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerBufferAlt(@NonNull ChatInputPart obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ChatInputPart read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // The tag is consumed before the payload, leaving the buffer at the start of the variant's
        // data. A tag of 0, a negative tag or one above 3 falls to the default branch.
        switch (buf.getInt()) {
            case 1:
                return new ChatInputPart.Text(FfiConverterString.INSTANCE.read(buf));
            case 2:
                return new ChatInputPart.ResourceMention(FourPartRecordConverter.INSTANCE.read(buf));
            case 3:
                return new ChatInputPart.ExpertCommand(PairConverter6.INSTANCE.read(buf));
            default:
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatInputPart) value);
    }

    /**
     * The tag goes out before the payload and must equal the case in read that builds the same
     * variant.
     */
    public void write(@NonNull ChatInputPart value, @NonNull ByteBuffer buf) {
        if (value instanceof ChatInputPart.Text) {
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((ChatInputPart.Text) value).text, buf);
        } else if (value instanceof ChatInputPart.ResourceMention) {
            buf.putInt(2);
            FourPartRecordConverter.INSTANCE.writeTo(((ChatInputPart.ResourceMention) value).value, buf);
        } else if (value instanceof ChatInputPart.ExpertCommand) {
            buf.putInt(3);
            PairConverter6.INSTANCE.write(((ChatInputPart.ExpertCommand) value).value, buf);
        } else {
            Unreachable.unreachable();
        }
    }

    /**
     * Used to build INSTANCE; the int argument is never read.
     */
    public FfiConverterChatUserMessageSegment(int i) {
    }
}

/*
 * Converts a question's Answer state to and from a byte buffer using a four-byte tag: 1 is
 * Unanswered, 2 is Answered followed by its answers list, and 3 is Declined. Only Answered carries
 * a payload, which FfiConverterSequenceTypeChatQuestionAnswer encodes. write, read and
 * allocationSize must use the same tags. The RustBuffer lift and lower paths hand this converter
 * to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatUserQuestionState\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatUserQuestionState implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class has no instance fields.
     */
    @NonNull
    public static final FfiConverterTypeChatUserQuestionState INSTANCE = new FfiConverterTypeChatUserQuestionState(0);

    public FfiConverterTypeChatUserQuestionState() {
    }

    @Override
    public Answer lift(RustBuffer.ByValue value) {
        return (Answer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Answer) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((Answer) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((Answer) value);
    }

    @Override
    public Answer lift(Object value) {
        return (Answer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Answer liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Answer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull Answer value) {
        // Calling getClass on value makes a null argument fail with NullPointerException.
        value.getClass();
        if (value instanceof Answer.Unanswered) {
            // Unanswered and Declined carry no fields, so each costs only the 4 tag bytes.
            return 4;
        } else if (value instanceof Answer.Answered) {
            // Answered is 4 tag bytes plus the answers list size; for example, a list the sequence
            // converter sizes at 30 gives 34.
            return 4 +
                    FfiConverterSequenceTypeChatQuestionAnswer.INSTANCE.computeSize(((Answer.Answered) value).answers);
        } else if (value instanceof Answer.Declined) {
            return 4;
        } else {
            Unreachable.fail();
            return 0;
        }
    }

    @NonNull
    public Answer liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Answer liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull Answer value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull Answer value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public Answer read(@NonNull ByteBuffer buf) {
        buf.getClass();
        int index = buf.getInt();
        if (index == 1) {
            // Returns the shared Unanswered instance instead of building one, since the variant
            // holds no data; tag 3 does the same with Declined.
            return Answer.Unanswered.instance;
        } else if (index == 2) {
            // The answers list directly follows tag 2 and is read with the same sequence converter
            // that write uses.
            return new Answer.Answered(
                    FfiConverterSequenceTypeChatQuestionAnswer.INSTANCE.read(buf));
        } else if (index == 3) {
            return Answer.Declined.instance;
        } else {
            // Any tag outside 1 to 3 stops decoding here.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((Answer) value);
    }

    /**
     * Writes only the tag for the field-less variants; for Answered it also writes the list,
     * giving the 4 + list bytes that allocationSize counts.
     */
    public void write(@NonNull Answer value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof Answer.Unanswered) {
            buf.putInt(1);
        } else if (value instanceof Answer.Answered) {
            buf.putInt(2);
            FfiConverterSequenceTypeChatQuestionAnswer.INSTANCE.writeTo(((Answer.Answered) value).answers, buf);
        } else if (value instanceof Answer.Declined) {
            buf.putInt(3);
        } else {
            // Fallback for a subtype that none of the branches handle; allocationSize has the same
            // fallback.
            Unreachable.fail();
        }
    }

    /**
     * INSTANCE is built with this constructor; the argument is ignored.
     */
    public FfiConverterTypeChatUserQuestionState(int marker) {
    }
}

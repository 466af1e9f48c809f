/*
 * Converts ChatPromptQueueCapability values to and from the byte layout used for RustBuffer
 * transfers. Each value starts with a 4-byte int tag: 1 means Disabled and 2 means Enabled.
 * Enabled is followed by one byte holding its canEdit flag as 1 or 0. sizeOf, writeValue and read
 * each branch over the same two variants, so adding a variant means changing all three together.
 * The lift and lower entry points pass this converter to FfiConverter.DefaultImpls as the codec
 * for the value.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatPromptQueueCapability\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatPromptQueueCapability implements FfiConverter {

    /**
     * Shared instance for callers. It is built through the int constructor, whose body, like that
     * of the no-arg constructor, is empty.
     */
    @NonNull
    public static final FfiConverterTypeChatPromptQueueCapability INSTANCE = new FfiConverterTypeChatPromptQueueCapability(0);

    public FfiConverterTypeChatPromptQueueCapability() {
    }

    @Override
    public ChatPromptQueueCapability lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptQueueCapability) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatPromptQueueCapability) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ChatPromptQueueCapability) obj);
    }

    /**
     * The lift entry points all end in the same DefaultImpls call. This one first casts its Object
     * argument to RustBuffer.ByValue, so an argument of any other type throws ClassCastException.
     */
    @Override
    public ChatPromptQueueCapability liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatPromptQueueCapability liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Returns 4 for Disabled and 5 for Enabled, the same byte counts writeValue emits. A null
     * value fails at getClass with a NullPointerException before any branch runs.
     */
    public long sizeOf(@NonNull ChatPromptQueueCapability value) {
        value.getClass();
        long tag = 4;
        if (value instanceof ChatPromptQueueCapability.Disabled)
            return tag;

        if (!(value instanceof ChatPromptQueueCapability.Enabled)) {
            Unreachable.unreachable();
            return 0L;
        }

        BooleanConverter converter = BooleanConverter.INSTANCE;
        ChatPromptQueueCapability.Enabled enabled = (ChatPromptQueueCapability.Enabled) value;
        converter.getClass();

        // Tag (4 bytes) plus one byte for the boolean flag
        return tag + 1L;
    }

    @NonNull
    public ChatPromptQueueCapability liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatPromptQueueCapability liftValueAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatPromptQueueCapability value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ChatPromptQueueCapability value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The tag is read first, so the buffer must sit at the start of an encoded value. Tag 1
     * returns the shared Disabled instance without reading further. Tag 2 consumes one more byte,
     * so a tag 2 followed by the byte 1 decodes to Enabled(true).
     */
    @Override
    @NonNull
    public ChatPromptQueueCapability read(@NonNull ByteBuffer buf) {
        buf.getClass();
        int tag = buf.getInt();
        if (tag != 1) {
            if (tag != 2) {
                // Any tag other than 1 or 2, such as 0 or 3, is passed to ExceptionHelper3.fail
                // with the invalid-enum message.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
            }
            boolean enabled = BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf);
            return new ChatPromptQueueCapability.Enabled(enabled);
        }
        return ChatPromptQueueCapability.Disabled.INSTANCE;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatPromptQueueCapability) value);
    }

    /**
     * Writes the tag and then the flag, the order read expects. Disabled writes only its 4-byte
     * tag.
     */
    public void writeValue(@NonNull ChatPromptQueueCapability value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof ChatPromptQueueCapability.Disabled) {
            buf.putInt(1);
        } else {
            if (!(value instanceof ChatPromptQueueCapability.Enabled)) {
                Unreachable.unreachable();
                return;
            }
            buf.putInt(2);
            BooleanConverter converter = BooleanConverter.INSTANCE;
            boolean enabled = ((ChatPromptQueueCapability.Enabled) value).canEdit;
            converter.getClass();
            // The flag takes a single byte, 1 for true and 0 for false, which
            // BooleanReader.readBoolean reads back inside read.
            buf.put((byte) (enabled ? 1 : 0));
        }
    }

    public FfiConverterTypeChatPromptQueueCapability(int i) {
    }
}

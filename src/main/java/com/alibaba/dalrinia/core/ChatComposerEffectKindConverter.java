/*
 * Serializes the ChatComposerEffect variants for the FFI boundary as a 4-byte tag from 1 to 4.
 * Only CreatedSession has data after the tag: its sessionId and clientTurnId strings, written
 * through FfiConverterString. read, write and allocationSize each branch on the same
 * variant-to-tag mapping, so adding or renumbering a variant means changing all three together.
 * The Object-typed overrides cast and delegate to those typed methods or to
 * FfiConverter.DefaultImpls, and the single INSTANCE carries no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatComposerEffectKind\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatComposerEffectKindConverter implements FfiConverter {
    @NonNull
    public static final ChatComposerEffectKindConverter INSTANCE = new ChatComposerEffectKindConverter(0);

    public ChatComposerEffectKindConverter() {
    }

    @Override
    public ChatComposerEffect lift(RustBuffer.ByValue buf) {
        return (ChatComposerEffect) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerEffect) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatComposerEffect) value, buf);
    }

    /**
     * This forwards the typed result, because CreatedSession's size depends on its strings.
     */
    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatComposerEffect) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (ChatComposerEffect) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatComposerEffect liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatComposerEffect) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Sums the tag and any payload. A CreatedSession costs 4 plus whatever FfiConverterString
     * reports for each of its two strings, while each payload-free variant costs only the 4-byte
     * tag. A subtype not listed here goes to Unreachable.fail, and 0 is returned after it.
     */
    public long allocationSize(@NonNull ChatComposerEffect value) {
        if (value instanceof ChatComposerEffect.CreatedSession) {
            ChatComposerEffect.CreatedSession createdSession = (ChatComposerEffect.CreatedSession) value;
            return 4 + (FfiConverterString.INSTANCE.allocationSize(createdSession.sessionId) + FfiConverterString.INSTANCE.allocationSize(createdSession.clientTurnId));
        } else if (value instanceof ChatComposerEffect.SessionEventVariantD) {
            return 4;
        } else {
            if (value instanceof ChatComposerEffect.SessionEventVariantC) {
                return 4;
            }
            if (value instanceof ChatComposerEffect.SessionEventVariantE) {
                return 4;
            }
            Unreachable.fail();
            return 0;
        }
    }

    @NonNull
    public ChatComposerEffect liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatComposerEffect liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatComposerEffect value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatComposerEffect value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatComposerEffect read(@NonNull ByteBuffer buf) {
        ChatComposerEffect chatComposerEffect;
        // Tags map 1 to CreatedSession, 2 to SessionEventVariantD, 3 to SessionEventVariantC and 4
        // to SessionEventVariantE. The payload-free variants come back as their shared INSTANCE
        // objects, not new ones.
        switch (buf.getInt()) {
            case 1:
                FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
                // Java evaluates constructor arguments left to right, so the first string read
                // becomes sessionId and the second becomes clientTurnId, the same order write puts
                // them in.
                chatComposerEffect = new ChatComposerEffect.CreatedSession(stringConverter3.read(buf), stringConverter3.read(buf));
                break;
            case 2:
                chatComposerEffect = ChatComposerEffect.SessionEventVariantD.INSTANCE;
                break;
            case 3:
                chatComposerEffect = ChatComposerEffect.SessionEventVariantC.INSTANCE;
                break;
            case 4:
                chatComposerEffect = ChatComposerEffect.SessionEventVariantE.INSTANCE;
                break;
            // Any other tag, including 0 or a negative int, is reported through
            // ExceptionHelper3.fail, after which null is returned.
            default:
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                chatComposerEffect = null;
                break;
        }
        return chatComposerEffect;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatComposerEffect) value);
    }

    public void write(@NonNull ChatComposerEffect value, @NonNull ByteBuffer buf) {
        // The tag is written before the strings so that read can pick the variant before it
        // consumes any payload bytes.
        if (value instanceof ChatComposerEffect.CreatedSession) {
            buf.putInt(1);
            FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
            ChatComposerEffect.CreatedSession createdSession = (ChatComposerEffect.CreatedSession) value;
            stringConverter3.write(createdSession.sessionId, buf);
            stringConverter3.write(createdSession.clientTurnId, buf);
        } else if (value instanceof ChatComposerEffect.SessionEventVariantD) {
            buf.putInt(2);
        } else if (value instanceof ChatComposerEffect.SessionEventVariantC) {
            buf.putInt(3);
        } else if (value instanceof ChatComposerEffect.SessionEventVariantE) {
            buf.putInt(4);
        } else {
            Unreachable.fail();
        }
    }

    public ChatComposerEffectKindConverter(int i) {
    }
}

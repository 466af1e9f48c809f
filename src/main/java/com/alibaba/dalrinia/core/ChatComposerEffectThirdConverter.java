/*
 * Serializes SessionEvent2 values to and from a byte buffer as a 4-byte tag, with a string payload
 * only for CreatedSession. allocationSize reports exactly the bytes that write emits, so a buffer
 * sized by it fits the encoding. The Object overloads meet the untyped FfiConverter interface by
 * casting and delegating to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;

/**
 * Converts what a composer effect asks for (SessionEvent2) as a 4-byte tag in the order
 * SessionEvent2 declares its variants: 1 CreatedSession followed by its session id and client turn
 * id, 2 SessionEventVariantC, 3 SessionEventVariantD, 4 SessionEventVariantE. ChatComposerEffectConverter
 * reads an effect's kind with it.
 */
public final class ChatComposerEffectThirdConverter implements FfiConverter {
    @NonNull
    public static final ChatComposerEffectThirdConverter INSTANCE = new ChatComposerEffectThirdConverter();

    private ChatComposerEffectThirdConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        // Anything that is not a SessionEvent2 fails here with a ClassCastException.
        return allocationSize((SessionEvent2) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SessionEvent2) value, buf);
    }

    public long allocationSize(@NonNull SessionEvent2 value) {
        if (value instanceof SessionEvent2.CreatedSession) {
            SessionEvent2.CreatedSession created = (SessionEvent2.CreatedSession) value;
            // The tag costs 4 bytes, plus whatever FfiConverterString reports for each of the two
            // strings. Every other variant takes the 4-byte tag alone.
            return 4L + FfiConverterString.INSTANCE.allocationSize(created.sessionId)
                    + FfiConverterString.INSTANCE.allocationSize(created.clientTurnId);
        }
        return 4L;
    }

    @Override
    @NonNull
    public SessionEvent2 read(@NonNull ByteBuffer buf) {
        switch (buf.getInt()) {
            case 1:
                // Arguments are evaluated left to right, the order write emits them in.
                return new SessionEvent2.CreatedSession(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
            case 2:
                return SessionEvent2.SessionEventVariantC.INSTANCE;
            case 3:
                return SessionEvent2.SessionEventVariantD.INSTANCE;
            case 4:
                return SessionEvent2.SessionEventVariantE.INSTANCE;
            // An unknown tag means the buffer is not in the layout that write produces. The null
            // return is reached only if fail returns.
            default:
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    public void write(@NonNull SessionEvent2 value, @NonNull ByteBuffer buf) {
        if (value instanceof SessionEvent2.CreatedSession) {
            SessionEvent2.CreatedSession created = (SessionEvent2.CreatedSession) value;
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(created.sessionId, buf);
            // sessionId goes first and clientTurnId second, the order in which read's constructor
            // arguments consume them.
            FfiConverterString.INSTANCE.write(created.clientTurnId, buf);
        } else if (value instanceof SessionEvent2.SessionEventVariantC) {
            buf.putInt(2);
        } else if (value instanceof SessionEvent2.SessionEventVariantD) {
            buf.putInt(3);
        } else {
            // This is the fallback branch: any value that is not CreatedSession, C or D is written
            // as tag 4 and read back as SessionEventVariantE.
            buf.putInt(4);
        }
    }
}

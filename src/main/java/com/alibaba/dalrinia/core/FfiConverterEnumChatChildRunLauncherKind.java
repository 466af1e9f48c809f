package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

/**
 * Encodes ChatChildRunLauncherKind as a 4-byte int holding its ordinal plus one, as the core's
 * other enums are (ChatChildRunStageConverter); FfiConverterOptionalChatChildRunLauncherKind
 * reads and writes the value after its presence byte through this.
 */
public final class FfiConverterEnumChatChildRunLauncherKind {
    @NonNull
    public static final FfiConverterEnumChatChildRunLauncherKind INSTANCE = new FfiConverterEnumChatChildRunLauncherKind();

    private FfiConverterEnumChatChildRunLauncherKind() {}

    @NonNull
    public ChatChildRunLauncherKind read(@NonNull ByteBuffer buf) {
        try {
            return ChatChildRunLauncherKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void writeValue(@NonNull ChatChildRunLauncherKind value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}

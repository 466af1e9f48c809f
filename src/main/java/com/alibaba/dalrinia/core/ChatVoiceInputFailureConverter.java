package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.NonNull3;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatVoiceInputFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatVoiceInputFailureConverter implements FfiConverter {
    @NonNull3
    public static final ChatVoiceInputFailureConverter INSTANCE = new ChatVoiceInputFailureConverter(0);
    
    public ChatVoiceInputFailureConverter() {
        super();
    }

    public ChatVoiceInputFailureConverter(int i) {
        super();
    }

    @Override
    public ChatVoiceError lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceError) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatVoiceError) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ChatVoiceError) o);
    }

    @Override
    public ChatVoiceError lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatVoiceError liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    @NonNull3
    public ChatVoiceError read(@NonNull3
    ByteBuffer buf) {
        int tag = buf.getInt();
        if (tag != 1) {
            if (tag != 2) {
                if (tag == 3) {
                    return new ChatVoiceError.Other(ChatVoiceOtherConverter.INSTANCE.read(buf));
                }
                // Any other tag throws after the tag has been consumed.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
            }
            return new ChatVoiceError.Secondary(ChatVoiceSecondaryConverter.INSTANCE.read(buf));
        }
        return new ChatVoiceError.Primary(ChatVoicePrimaryConverter.INSTANCE.read(buf));
    }
    
    public long allocationSize(@NonNull3
    ChatVoiceError value) {
        // Enum payloads take a 4-byte tag plus a 4-byte ordinal.
        if (value instanceof ChatVoiceError.Primary) {
            ChatVoicePrimaryConverter.INSTANCE.allocationSize(((ChatVoiceError.Primary) value).value);
            // The payload size is taken as a fixed 4, so the call result is ignored and the total
            // is always 4 + 4 = 8.
            return 8L;
        }
        if (value instanceof ChatVoiceError.Secondary) {
            ChatVoiceSecondaryConverter.INSTANCE.allocationSize(((ChatVoiceError.Secondary) value).value);
            return 8L;
        }
        if (value instanceof ChatVoiceError.Other) {
            // Other's payload is sized by its own converter. For example, a 16-byte payload gives
            // 20.
            return ChatVoiceOtherConverter.INSTANCE.allocationSize(((ChatVoiceError.Other) value).value) + 4L;
        }
        // Unlisted subtypes throw rather than size to 0.
        Unreachable.throwNoWhenBranch();
        return 0L;
    }
    
    public void write(@NonNull3
    ChatVoiceError value, @NonNull3
    ByteBuffer buf) {
        if (value instanceof ChatVoiceError.Primary) {
            // These tags must match the ones read dispatches on.
            buf.putInt(1);
            ChatVoicePrimaryConverter.INSTANCE.write(((ChatVoiceError.Primary) value).value, buf);
        } else if (value instanceof ChatVoiceError.Secondary) {
            buf.putInt(2);
            ChatVoiceSecondaryConverter.INSTANCE.write(((ChatVoiceError.Secondary) value).value, buf);
        } else {
            if (!(value instanceof ChatVoiceError.Other)) {
                Unreachable.throwNoWhenBranch();
                return;
            }
            buf.putInt(3);
            ChatVoiceOtherConverter.INSTANCE.write(((ChatVoiceError.Other) value).value, buf);
        }
    }

    @NonNull3
    public ChatVoiceError liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ChatVoiceError liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ChatVoiceError value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 ChatVoiceError value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatVoiceError) o);
    }
}

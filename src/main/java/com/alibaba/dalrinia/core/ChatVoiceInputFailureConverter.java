/*
 * Converts ChatVoiceError, whose three variants each wrap one failure value, to and from FFI
 * bytes. The layout is a 4-byte tag followed by the wrapped failure, written by that failure's own
 * converter. read dispatches on the tag, write chooses the tag from the runtime subtype, and
 * allocationSize must return what write produces. Local and Connection use fixed-size totals,
 * while Sdk's total depends on TripleFieldRecordConverter4. The lift and lower overloads cast and
 * delegate to the shared FfiConverter default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatVoiceInputFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatVoiceInputFailureConverter implements FfiConverter {
    @NonNull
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
        // Returns the per-variant size from the typed overload rather than a constant, because Sdk
        // payloads vary in length.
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
    @NonNull
    public ChatVoiceError read(@NonNull
    ByteBuffer buf) {
        // The tag mapping is 1 for Local, 2 for Connection and 3 for Sdk. Each branch consumes the
        // payload bytes that follow the tag.
        int tag = buf.getInt();
        if (tag != 1) {
            if (tag != 2) {
                if (tag == 3) {
                    return new ChatVoiceError.Sdk(TripleFieldRecordConverter4.INSTANCE.read(buf));
                }
                // Other tags, such as 0 or 4, go to ExceptionHelper3.fail with the invalid enum
                // message.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
            }
            return new ChatVoiceError.Connection(FfiConverterTypeChatVoiceConnectionFailure.INSTANCE.read(buf));
        }
        return new ChatVoiceError.Local(FfiConverterTypeChatVoiceLocalFailure.INSTANCE.read(buf));
    }
    
    public long allocationSize(@NonNull
    ChatVoiceError value) {
        // Enum payloads take a 4-byte tag plus a 4-byte ordinal.
        if (value instanceof ChatVoiceError.Local) {
            FfiConverterTypeChatVoiceLocalFailure.INSTANCE.serializedSize(((ChatVoiceError.Local) value).failure);
            return 8L;
        }
        // Like Local, Connection's total is fixed, so its nested size call does not change the
        // result.
        if (value instanceof ChatVoiceError.Connection) {
            FfiConverterTypeChatVoiceConnectionFailure.INSTANCE.sizeOf(((ChatVoiceError.Connection) value).failure);
            return 8L;
        }
        if (value instanceof ChatVoiceError.Sdk) {
            // Sdk's payload is sized by its own converter. For example, a 16-byte payload gives
            // 20.
            return TripleFieldRecordConverter4.INSTANCE.computeSize(((ChatVoiceError.Sdk) value).failure) + 4L;
        }
        // Reached only for a ChatVoiceError subtype outside the three checked above.
        Unreachable.throwNoWhenBranch();
        return 0L;
    }
    
    public void write(@NonNull
    ChatVoiceError value, @NonNull
    ByteBuffer buf) {
        if (value instanceof ChatVoiceError.Local) {
            // Tags must match read: Local is 1, Connection is 2 and Sdk is 3. This converter adds
            // nothing between the tag and the payload.
            buf.putInt(1);
            FfiConverterTypeChatVoiceLocalFailure.INSTANCE.write(((ChatVoiceError.Local) value).failure, buf);
        } else if (value instanceof ChatVoiceError.Connection) {
            buf.putInt(2);
            FfiConverterTypeChatVoiceConnectionFailure.INSTANCE.write(((ChatVoiceError.Connection) value).failure, buf);
        } else {
            if (!(value instanceof ChatVoiceError.Sdk)) {
                Unreachable.throwNoWhenBranch();
                return;
            }
            buf.putInt(3);
            // Sdk's payload is written, sized and read by the same TripleFieldRecordConverter4,
            // which keeps the three paths in step.
            TripleFieldRecordConverter4.INSTANCE.write(((ChatVoiceError.Sdk) value).failure, buf);
        }
    }

    @NonNull
    public ChatVoiceError liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatVoiceError liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatVoiceError value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatVoiceError value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatVoiceError) o);
    }
}

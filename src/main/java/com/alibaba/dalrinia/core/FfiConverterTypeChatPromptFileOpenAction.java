/*
 * Encodes the three ListeningState variants as a tagged value for RustBuffer exchange. The
 * four-byte tag is 1 for Stopped, 2 for ListeningDetail and 3 for Idle, and ListeningDetail is
 * followed by its taskUuid string. write and computeSize branch on the runtime class in the same
 * order. read switches on the tag to rebuild the variant, returning the shared Stopped and Idle
 * instances rather than new objects. The Object overrides cast to ListeningState and forward;
 * lowering and lifting delegate to FfiConverter.DefaultImpls with the stateless INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatPromptFileOpenAction\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatPromptFileOpenAction implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatPromptFileOpenAction INSTANCE = new FfiConverterTypeChatPromptFileOpenAction(0);

    public FfiConverterTypeChatPromptFileOpenAction() {
    }

    public void write(@NonNull ListeningState value, @NonNull ByteBuffer buf) {
        if (value instanceof ListeningState.Stopped) {
            // These tag values must match the cases in read; changing one without the other makes
            // a round trip return a different variant or fail.
            buf.putInt(1);
            return;
        }
        if (value instanceof ListeningState.ListeningDetail) {
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(((ListeningState.ListeningDetail) value).taskUuid, buf);
            return;
        }
        if (value instanceof ListeningState.Idle) {
            buf.putInt(3);
        } else {
            // Any other ListeningState subtype has no tag, so it goes to Unreachable.fail instead
            // of writing bytes.
            Unreachable.fail();
        }
    }

    public long computeSize(@NonNull ListeningState value) {
        if (value instanceof ListeningState.Stopped) {
            return 4L;
        }
        if (value instanceof ListeningState.ListeningDetail) {
          // Example: if FfiConverterString reports 10 bytes for taskUuid, the total is 14, the
          // extra 4 being the tag.
          return FfiConverterString.INSTANCE.computeSize(((ListeningState.ListeningDetail) value).taskUuid) + 4;
        }
        if (value instanceof ListeningState.Idle) {
            return 4L;
        }
        Unreachable.fail();
        return 0L;
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ListeningState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        write((ListeningState) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((ListeningState) obj);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        // Goes through lowerToRustBuffer, which reaches the same DefaultImpls call as
        // lowerIntoRustBuffer.
        return lowerToRustBuffer((ListeningState) obj);
    }

    @Override
    public Object lift(RustBuffer.ByValue buf) {
        return liftValue(buf);
    }

    @Override
    public Object liftFfi(Object ffi) {
        return lift((RustBuffer.ByValue) ffi);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
        return liftFromRustBufferDirect(buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ListeningState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ListeningState read(@NonNull ByteBuffer buf) {
        switch (buf.getInt()) {
            case 1:
                return ListeningState.Stopped.INSTANCE;
            case 2:
                return new ListeningState.ListeningDetail(FfiConverterString.INSTANCE.read(buf));
            case 3:
                return ListeningState.Idle.INSTANCE;
            default:
                // Tags outside 1 to 3, including 0, are passed to ExceptionHelper3.fail; null is
                // returned only if that call returns.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
              return null;
        }
    }

    @NonNull
    public ListeningState liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ListeningState liftFromRustBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ListeningState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public FfiConverterTypeChatPromptFileOpenAction(int i) {
    }
}

/*
 * Converts LoadState, a type with five variants, to a four-byte tag, optionally followed by a
 * payload. Cancelled, Ready, Loading and Idle carry nothing and decode to their shared INSTANCE
 * objects. Failed carries a notice handled by ConnectorsNoticeKindConverter. read, writeValue and
 * sizeOfValue must keep the same mapping of tags 1 through 5 in that order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeConnectorsConfigureSave\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeConnectorsConfigureSave implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeConnectorsConfigureSave INSTANCE = new FfiConverterTypeConnectorsConfigureSave(0);

    public FfiConverterTypeConnectorsConfigureSave() {}

    @Override
    public LoadState lift(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoadState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        writeValue((LoadState) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOfValue((LoadState) obj);
    }

    @Override
    public Object liftFromFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public LoadState liftFromRustBuffer(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    // Each variant starts with a four-byte tag.
    public long sizeOfValue(@NonNull LoadState value) {
        // The variants without a payload cost only the tag, so each of these four is 4 bytes.
        if ((value instanceof LoadState.Cancelled) || (value instanceof LoadState.Ready) || (value instanceof LoadState.Loading) || (value instanceof LoadState.Idle)) {
            return 4;
        }
        if (value instanceof LoadState.Failed) {
            // A Failed value costs the tag plus the size its notice's converter reports.
            return 4 + ConnectorsNoticeKindConverter.INSTANCE.sizeOfValue(((LoadState.Failed) value).notice);
        }
        // A null value or any unlisted subclass lands here, since every instanceof test fails for
        // it.
        Unreachable.unreachable();
        return 0;
    }

    @NonNull
    public LoadState liftValue(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public LoadState liftRaw(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LoadState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull LoadState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public LoadState read(@NonNull ByteBuffer buf) {
        // Reading the tag advances the buffer by four bytes before any payload is read.
        int tag = buf.getInt();
        if (tag == 1) {
            // Tags 1 to 4 return singletons and consume no bytes past the tag.
            return LoadState.Cancelled.INSTANCE;
        }
        if (tag == 2) {
            return LoadState.Ready.INSTANCE;
        }
        if (tag == 3) {
            return LoadState.Loading.INSTANCE;
        }
        if (tag == 4) {
            return LoadState.Idle.INSTANCE;
        }
        if (tag == 5) {
            return new LoadState.Failed(ConnectorsNoticeKindConverter.INSTANCE.read(buf));
        }
        // Tags below 1 or above 5 end here, with the tag already consumed.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((LoadState) obj);
    }

    public void writeValue(@NonNull LoadState value, @NonNull ByteBuffer buf) {
        if (value instanceof LoadState.Cancelled) {
            // Tags must match read: Cancelled 1, Ready 2, Loading 3, Idle 4, Failed 5.
            buf.putInt(1);
            return;
        }
        if (value instanceof LoadState.Ready) {
            buf.putInt(2);
            return;
        }
        if (value instanceof LoadState.Loading) {
            buf.putInt(3);
        } else if (value instanceof LoadState.Idle) {
            buf.putInt(4);
        } else if (value instanceof LoadState.Failed) {
            // Failed is the only variant that writes bytes after its tag.
            buf.putInt(5);
            ConnectorsNoticeKindConverter.INSTANCE.writeValue(((LoadState.Failed) value).notice, buf);
        } else {
            Unreachable.unreachable();
        }
    }

    public FfiConverterTypeConnectorsConfigureSave(int marker) {}
}

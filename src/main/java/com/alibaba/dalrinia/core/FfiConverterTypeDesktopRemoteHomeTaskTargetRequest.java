/*
 * Converts DeviceInfo values to and from ByteBuffers and RustBuffer values using a 4-byte int tag:
 * 1 for the Unknown singleton, and 2 for Computer followed by its deviceId string written by
 * FfiConverterString. allocationSize reports the bytes that write uses. The lift and lower methods
 * pass this converter to FfiConverter.DefaultImpls for whole-buffer conversion, and the Object
 * overloads cast to DeviceInfo and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/* compiled from: qw_ffi.kt */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteHomeTaskTargetRequest\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteHomeTaskTargetRequest implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeDesktopRemoteHomeTaskTargetRequest INSTANCE = new FfiConverterTypeDesktopRemoteHomeTaskTargetRequest(0);

    public FfiConverterTypeDesktopRemoteHomeTaskTargetRequest() {
    }

    @Override
    public DeviceInfo lift(RustBuffer.ByValue value) {
        return (DeviceInfo) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceInfo) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DeviceInfo) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((DeviceInfo) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (DeviceInfo) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DeviceInfo liftFromRustBuffer(RustBuffer.ByValue value) {
        // Decoding of the buffer contents happens in read, which DefaultImpls calls back through
        // this converter.
        return (DeviceInfo) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DeviceInfo read(@NonNull ByteBuffer buf) {
        int index = buf.getInt();
        if (index == 1) {
            // Unknown carries no data, so the shared INSTANCE is returned instead of a new object.
            return DeviceInfo.Unknown.INSTANCE;
        }
        // Any tag other than 1 or 2 goes to ExceptionHelper3.fail with a message.
        if (index != 2) {
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
        }
        // For tag 2, the deviceId string follows the tag directly, in the position where write put
        // it.
        return new DeviceInfo.Computer(FfiConverterString.INSTANCE.read(buf));
    }

    public long allocationSize(@NonNull DeviceInfo value) {
        if (value instanceof DeviceInfo.Unknown) {
            return 4L;
        }
        if (value instanceof DeviceInfo.Computer) {
            // For example, if FfiConverterString sizes the deviceId at n bytes, a Computer needs n
            // + 4, the extra 4 being the tag.
            return FfiConverterString.INSTANCE.allocationSize(((DeviceInfo.Computer) value).deviceId) + 4L;
        }
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    public void write(@NonNull DeviceInfo value, @NonNull ByteBuffer buf) {
        if (value instanceof DeviceInfo.Unknown) {
            buf.putInt(1);
        } else if (value instanceof DeviceInfo.Computer) {
            // The tag goes before the string, the same order read consumes them in.
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(((DeviceInfo.Computer) value).deviceId, buf);
        } else {
            Unreachable.noWhenBranchMatched();
        }
    }

    @NonNull
    public DeviceInfo liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DeviceInfo liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull DeviceInfo value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull DeviceInfo value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DeviceInfo) value);
    }

    public FfiConverterTypeDesktopRemoteHomeTaskTargetRequest(int i) {
    }
}

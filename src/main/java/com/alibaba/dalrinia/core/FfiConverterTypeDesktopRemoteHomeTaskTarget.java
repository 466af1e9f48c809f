/*
 * Converts ComputerTarget values, which are either NoTarget or Computer, to and from native
 * buffers. write emits an int tag, 1 for NoTarget and 2 for Computer, and for Computer follows it
 * with the target through StringRecordConverter; read switches on the same tag, and allocationSize
 * sizes the same layout. Changing a tag or the payload converter in one of these three methods
 * without the others breaks round trips. The Object overloads and the lift and lower entry points
 * forward to them.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteHomeTaskTarget\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteHomeTaskTarget implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeDesktopRemoteHomeTaskTarget INSTANCE = new FfiConverterTypeDesktopRemoteHomeTaskTarget(0);

    public FfiConverterTypeDesktopRemoteHomeTaskTarget() {
    }

    @Override
    public ComputerTarget lift(RustBuffer.ByValue byValue) {
        return (ComputerTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ComputerTarget) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ComputerTarget) o, buf);
    }

    /**
     * Returns the computed size, unlike the enum converters whose Object form returns a constant.
     */
    @Override
    public long allocationSize(Object o) {
        return allocationSize((ComputerTarget) o);
    }

    @Override
    public ComputerTarget liftFfi(Object o) {
        return (ComputerTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ComputerTarget liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ComputerTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The size must match exactly what write emits. NoTarget needs 4 bytes. Computer needs 4 plus
     * whatever StringRecordConverter reports for target.
     */
    public long allocationSize(@NonNull ComputerTarget value) {
        // 4 bytes for the variant tag plus the payload
        if (value instanceof ComputerTarget.NoTarget) {
            return 4L;
        }
        if (value instanceof ComputerTarget.Computer) {
            return StringRecordConverter.INSTANCE.allocationSize(((ComputerTarget.Computer) value).target) + 4L;
        }
        // Any other subclass reaches Unreachable.unreachable; 0 is returned only if that call
        // returns.
        Unreachable.unreachable();
        return 0L;
    }

    @NonNull
    public ComputerTarget liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ComputerTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ComputerTarget liftCheckedFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ComputerTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull ComputerTarget computerTarget) {
        return lowerIntoRustBuffer(computerTarget);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ComputerTarget computerTarget) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, computerTarget);
    }

    @Override
    @NonNull
    public ComputerTarget read(@NonNull ByteBuffer byteBuffer) {
        // Example: a buffer holding 2 and then a target record yields Computer with that target; a
        // buffer holding 1 yields NoTarget and nothing past the tag is read.
        int i = byteBuffer.getInt();
        if (i == 1) {
            return ComputerTarget.NoTarget.INSTANCE;
        }
        if (i != 2) {
            // Any other tag, such as 0 or 3, is treated as corrupt input; null is returned only if
            // ExceptionHelper3.fail returns.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
        }
        return new ComputerTarget.Computer(StringRecordConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ComputerTarget) o);
    }

    public void write(@NonNull ComputerTarget value, @NonNull ByteBuffer buf) {
        if (value instanceof ComputerTarget.NoTarget) {
            buf.putInt(1);
        } else if (value instanceof ComputerTarget.Computer) {
            buf.putInt(2);
            // The tag goes before the payload because read must consume it first to choose the
            // variant.
            StringRecordConverter.INSTANCE.write(((ComputerTarget.Computer) value).target, buf);
        } else {
            // Reached only for a ComputerTarget that is neither variant; nothing is written.
            Unreachable.unreachable();
        }
    }

    public FfiConverterTypeDesktopRemoteHomeTaskTarget(int i) {
    }
}

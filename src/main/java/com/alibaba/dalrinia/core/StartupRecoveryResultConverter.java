/*
 * Converts StartupRecoveryState to and from its FFI encoding: a 4-byte tag, plus a payload only
 * for Failed. The tags are 1 for Running, 2 for Done, 3 for Pending and 4 for Failed. Running,
 * Done and Pending read back as their shared instance objects, while a Failed value carries a
 * reason encoded by FfiConverterStartupRecoveryFailure. The variant checks in
 * computeAllocationSize and writeValue, and the switch on tags in read, must keep the same
 * tag-to-variant mapping. All lift and lower entry points delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import unnamed.Unreachable;

public final class StartupRecoveryResultConverter implements FfiConverter {

    /**
     * Shared stateless instance.
     */
    @NonNull
    public static final StartupRecoveryResultConverter INSTANCE = new StartupRecoveryResultConverter(0);

    public StartupRecoveryResultConverter() {
    }

    @Override
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftCheckedFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize(Object value) {
        return computeAllocationSize((StartupRecoveryState) value);
    }

    public long computeAllocationSize(@NonNull StartupRecoveryState value) {
        value.getClass();
        // The three variants with no payload encode to the tag alone, 4 bytes.
        if (value instanceof StartupRecoveryState.Running) {
            return 4L;
        }
        if (value instanceof StartupRecoveryState.Done) {
            return 4L;
        }
        if (value instanceof StartupRecoveryState.Pending) {
            return 4L;
        }
        if (value instanceof StartupRecoveryState.Failed) {
            FfiConverterStartupRecoveryFailure.INSTANCE.allocationSizeOf(((StartupRecoveryState.Failed) value).reason);
            return 8L;
        }
        // A StartupRecoveryState subtype not covered above goes to Unreachable.raise() instead of
        // being sized.
        Unreachable.raise();
        return 0L;
    }

    @NonNull
    public StartupRecoveryState lift(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public StartupRecoveryState liftChecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull StartupRecoveryState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull StartupRecoveryState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public StartupRecoveryState read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The tag is consumed first, and for tag 4 the reason follows immediately in the buffer.
        int i = buf.getInt();
        if (i == 1) {
            // Tags 1 to 3 return the shared instance objects, so no new object is created for
            // them.
            return StartupRecoveryState.Running.instance;
        }
        if (i == 2) {
            return StartupRecoveryState.Done.instance;
        }
        if (i == 3) {
            return StartupRecoveryState.Pending.instance;
        }
        if (i == 4) {
            // The reason is decoded by FfiConverterStartupRecoveryFailure, whose layout must match
            // what its writeValue emits.
            return new StartupRecoveryState.Failed(FfiConverterStartupRecoveryFailure.INSTANCE.read(buf));
        }
        // Any tag other than 1 to 4, including 0 or a negative value, is reported through
        // ExceptionHelper.fail.
        ExceptionHelper.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((StartupRecoveryState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((StartupRecoveryState) value, buf);
    }

    public void writeValue(@NonNull StartupRecoveryState value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Each branch writes the tag that read maps back to the same variant; changing a number
        // here without changing read breaks round trips.
        if (value instanceof StartupRecoveryState.Running) {
            buf.putInt(1);
            return;
        }
        if (value instanceof StartupRecoveryState.Done) {
            buf.putInt(2);
            return;
        }
        if (value instanceof StartupRecoveryState.Pending) {
            buf.putInt(3);
        } else {
            // A subtype other than the four known ones goes to Unreachable.raise() and writes
            // nothing.
            if (!(value instanceof StartupRecoveryState.Failed)) {
                Unreachable.raise();
                return;
            }
            buf.putInt(4);
            // The reason follows right after tag 4, in the same position where read expects it.
            FfiConverterStartupRecoveryFailure.INSTANCE.writeValue(((StartupRecoveryState.Failed) value).reason, buf);
        }
    }

    public StartupRecoveryResultConverter(int unused) {
    }
}

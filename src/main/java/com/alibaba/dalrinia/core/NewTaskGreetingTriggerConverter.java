/*
 * Encodes NewTaskGreetingTrigger constants as four-byte integers for the FFI layer and decodes
 * them again. writeValue puts ordinal + 1 and read takes values()[n - 1], so the pair round-trips
 * only while the enum's declaration order stays the same on both sides. Object-typed overrides
 * cast their argument and delegate to the typed methods or to FfiConverter.DefaultImpls. INSTANCE
 * holds the shared converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class NewTaskGreetingTriggerConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NewTaskGreetingTriggerConverter INSTANCE = new NewTaskGreetingTriggerConverter(0);

    public NewTaskGreetingTriggerConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue runtime) {
        return (NewTaskGreetingTrigger) FfiConverter.DefaultImpls.liftFromRustBuffer(this, runtime);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NewTaskGreetingTrigger) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((NewTaskGreetingTrigger) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        sizeOf((NewTaskGreetingTrigger) o);
        // Each trigger costs exactly 4 bytes, the single int written by writeValue, which sizeOf
        // also reports.
        return 4L;
    }

    @Override
    public NewTaskGreetingTrigger lift(Object o) {
        return (NewTaskGreetingTrigger) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public NewTaskGreetingTrigger liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (NewTaskGreetingTrigger) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long sizeOf(@NonNull NewTaskGreetingTrigger newTaskGreetingTrigger) {
        return 0 + 4;
    }

    @NonNull
    public NewTaskGreetingTrigger liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (NewTaskGreetingTrigger) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public NewTaskGreetingTrigger liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (NewTaskGreetingTrigger) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull NewTaskGreetingTrigger newTaskGreetingTrigger) {
        return lowerIntoRustBuffer(newTaskGreetingTrigger);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull NewTaskGreetingTrigger newTaskGreetingTrigger) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, newTaskGreetingTrigger);
    }

    @Override
    @NonNull
    public NewTaskGreetingTrigger read(@NonNull ByteBuffer buf) {
        // Enum values are encoded as 1-based ordinals.
        try {
            // Example: a stored 1 returns the first declared trigger. A stored 0 indexes -1 and a
            // stored value one past the last constant overruns, and either case goes to the catch.
            return NewTaskGreetingTrigger.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Only runs if throwAsRuntime returns instead of throwing.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((NewTaskGreetingTrigger) o);
    }

    public void writeValue(@NonNull NewTaskGreetingTrigger newTaskGreetingTrigger, @NonNull ByteBuffer buf) {
        // The first constant is written as 1, not 0, keeping this encoding aligned with the
        // subtraction in read.
        buf.putInt(newTaskGreetingTrigger.ordinal() + 1);
    }

    public NewTaskGreetingTriggerConverter(int unused) {}
}

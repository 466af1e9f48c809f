/*
 * Encodes a NewTaskGreetingSelection as its window value, written by
 * NewTaskGreetingWindowConverter, followed by one byte for the group index. writeWindowState and
 * read walk the two fields in that order, and the size methods return a fixed 5 bytes for every
 * selection. The lift and lower entry points route through FfiConverter.DefaultImpls with this
 * converter, which holds no state of its own.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NewTaskGreetingSelection;
import android.annotation.NonNull;

public final class WindowStateConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final WindowStateConverter INSTANCE = new WindowStateConverter(0);

    public WindowStateConverter() {
    }

    // Fixed size: the window value followed by a single byte for the group index.
    public long sizeOfWindowState(@NonNull NewTaskGreetingSelection windowState) {
        NewTaskGreetingWindowConverter.INSTANCE.sizeOf(windowState.window);
        // Five bytes are four for the window value plus one for the group index, so the window
        // encoding is taken to be four bytes wide.
        return 5L;
    }

    public @NonNull NewTaskGreetingSelection liftWindowState(@NonNull RustBuffer.ByValue buf) {
        return (NewTaskGreetingSelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull NewTaskGreetingSelection liftWindowStateAlt(@NonNull RustBuffer.ByValue buf) {
        return (NewTaskGreetingSelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerWindowState(@NonNull NewTaskGreetingSelection windowState) {
        return lowerToRustBuffer(windowState);
    }

    public @NonNull RustBuffer.ByValue lowerWindowStateToBuffer(@NonNull NewTaskGreetingSelection windowState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, windowState);
    }

    @Override
    public @NonNull NewTaskGreetingSelection read(@NonNull ByteBuffer buf) {
        // Constructor arguments are evaluated left to right, so the window is read before the
        // index byte, matching the write order. ByteBuffer.get returns a signed byte, so stored
        // values above 127 come back negative.
        return new NewTaskGreetingSelection(
            NewTaskGreetingWindowConverter.INSTANCE.read(buf),
            buf.get()
        );
    }

    @Override
    public long allocationSize(@NonNull Object value) {
        sizeOfWindowState((NewTaskGreetingSelection) value);
        // The fixed 5 does not vary with the selection passed in.
        return 5L;
    }

    @Override
    public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
        writeWindowState((NewTaskGreetingSelection) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (NewTaskGreetingSelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NewTaskGreetingSelection) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (NewTaskGreetingSelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (NewTaskGreetingSelection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((NewTaskGreetingSelection) value);
    }

    public void writeWindowState(@NonNull NewTaskGreetingSelection value, @NonNull ByteBuffer buf) {
        NewTaskGreetingWindowConverter.INSTANCE.write(value.window, buf);
        // The group index is written as one raw byte, the same single byte that read consumes
        // after the window.
        buf.put(value.groupIndex);
    }

    public WindowStateConverter(int i) {
    }
}

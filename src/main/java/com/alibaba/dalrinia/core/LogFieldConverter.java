/*
 * Encodes a LogField as its name followed by its value, the name through FfiConverterString and
 * the value through LogValueConverter, and decodes it in the same order. computeSize adds the two
 * sizes, writeValue emits the two parts and read consumes them, so all three must keep the name
 * first. The Object-typed interface methods cast to LogField and forward, and lift and lower pass
 * this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LogField;
import android.annotation.NonNull;

public final class LogFieldConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final LogFieldConverter INSTANCE = new LogFieldConverter(0);

    public LogFieldConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (LogField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LogField) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((LogField) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((LogField) o);
    }

    @Override
    public LogField lift(Object o) {
        return (LogField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public LogField liftFromRustBuffer(RustBuffer.ByValue value) {
        return (LogField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull final LogField value) {
        value.getClass();
        // Name size plus value size: a 9-byte name and a 5-byte value give 14.
        long nameSize = FfiConverterString.INSTANCE.computeSize(value.name);
        return LogValueConverter.INSTANCE.computeSize(value.value) + nameSize;
    }

    @NonNull
    public LogField liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public LogField liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LogField value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull LogField value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

		@Override
		@NonNull
    public LogField read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the name is read before the
        // value, in the order writeValue wrote them.
        return new LogField(FfiConverterString.INSTANCE.read(buf), LogValueConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((LogField) o);
    }

		public void writeValue(@NonNull final LogField value, @NonNull final ByteBuffer buf) {
				// Null arguments fail before anything is written.
				value.getClass();
				buf.getClass();
				FfiConverterString.INSTANCE.writeValue(value.name, buf);
				// The value follows the name, and its encoding is up to LogValueConverter.
				LogValueConverter.INSTANCE.writeValue(value.value, buf);
			}

    public LogFieldConverter(int i) {}
}

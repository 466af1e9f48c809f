package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LogField;
import unnamed.NonNull3;

/**
 * A LogField is its name string followed directly by its value. computeSize, read and writeValue
 * all keep that order.
 */
public final class LogFieldConverter implements FfiConverterRustBuffer {
    @NonNull3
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

    public long computeSize(@NonNull3 final LogField value) {
        value.getClass();
        long nameSize = FfiConverterString.INSTANCE.computeSize(value.name);
        // The total is the name's size plus the value's size, so a buffer sized from it fits
        // exactly what writeValue writes.
        return LogValueConverter.INSTANCE.computeSize(value.value) + nameSize;
    }

    @NonNull3
    public LogField liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public LogField liftValueChecked(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 LogField value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 LogField value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

		@Override
		@NonNull3
    public LogField read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the name is read before the
        // value, matching writeValue. Moving these reads into locals must keep that order.
        return new LogField(FfiConverterString.INSTANCE.read(buf), LogValueConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((LogField) o);
    }

		public void writeValue(@NonNull3 final LogField value, @NonNull3 final ByteBuffer buf) {
				value.getClass();
				buf.getClass();
				// The name is written first because read takes it first.
				FfiConverterString.INSTANCE.writeValue(value.name, buf);
				LogValueConverter.INSTANCE.writeValue(value.value, buf);
			}

    public LogFieldConverter(int i) {}
}
